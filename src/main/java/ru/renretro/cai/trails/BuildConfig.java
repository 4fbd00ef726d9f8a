package ru.renretro.cai.trails;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "ru.renretro.cai.trails.saki";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "SakiProd";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.0.15";
  public static final String FLAVOR_api = "Prod";
  public static final String CLIENT_ID = "saki";
  public static final boolean FEATURE_PARK_LANDING = true;
  public static final boolean FEATURE_ZONES_LIST = false;
  public static final long FIXED_ZONE_ID = 1;
  public static final String FLAVOR_client = "Saki";
  public static final String HOST_URL = "https://saki.trails.example";
  public static final String KAVKAZ_HOST = "https://kavkaz.trails.example";
  public static final String CRIMEA_HOST = "https://trails.example";
  public static final String SAKI_HOST = "https://saki.trails.example";
  // The API base of every Retrofit the app runs; a run or test points it elsewhere with -Dtrails.baseUrl=...
  public static final String BASE_URL = System.getProperty("trails.baseUrl", "https://api.example/");
}
