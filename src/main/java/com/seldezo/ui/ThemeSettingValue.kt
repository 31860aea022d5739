package com.seldezo.ui

import settings.PttSettings

/** Whether the appearance setting shows the light theme now (AUTO resolved by the system); never null. */
fun PttSettings.getValue(): Boolean? = value.isLightTheme()
