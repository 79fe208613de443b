package org.bridatix.mangalore.times.news.news.tmt;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
