package com.cyvetec.library.gamesdk;

public final class BuildConfig {
}
