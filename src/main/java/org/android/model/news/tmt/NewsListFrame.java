package org.android.model.news.tmt;

// one news item; also holds a menu entry (name, id) or a comment
public class NewsListFrame {
	private String thumb, title, description, like, comment, date, id;

	public NewsListFrame(String thumb, String title, String description,
			String like, String comment, String date, String id) {
		this.thumb = thumb;
		this.title = title;
		this.description = description;
		this.like = like;
		this.comment = comment;
		this.date = date;
		this.id = id;
	}

	// menu entry: its name is shown as the title
	public NewsListFrame(String name, String id) {
		this.title = name;
		this.id = id;
	}

	public NewsListFrame(String comment) {
		this.comment = comment;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLike() {
		return like;
	}

	public String getComment() {
		return comment;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}
}
