package nl.brarotix;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
