package com.daldanix;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
