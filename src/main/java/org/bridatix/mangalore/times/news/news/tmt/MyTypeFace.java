package org.bridatix.mangalore.times.news.news.tmt;

import android.content.Context;
import android.graphics.Typeface;

// This class will create and return type face after giving asset file

public class MyTypeFace {
	//creating font
	public static Typeface createType(Context ctx){
		//app font name
		// Each call reads the asset again, so callers should keep the result.
		return Typeface.createFromAsset(ctx.getAssets(), "georgia.ttf");
	}
}
