package com.example.zhongchouwang;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
