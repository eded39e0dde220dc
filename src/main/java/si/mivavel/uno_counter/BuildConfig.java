package si.mivavel.uno_counter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "si.mivavel.uno_counter";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 305;
  public static final String VERSION_NAME = "3.5";
}
