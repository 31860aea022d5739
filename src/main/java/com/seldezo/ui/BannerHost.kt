package com.seldezo.ui

/** Screen that hosts the dispatch call panel's banner. */
interface BannerHost
