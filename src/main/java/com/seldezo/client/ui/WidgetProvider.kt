package com.seldezo.client.ui

class WidgetProvider : com.seldezo.ui.WidgetProvider()
