package com.cyvetec.library.base;

public final class BuildConfig {
}
