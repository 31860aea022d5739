/*
 * Uses the androidx FileProvider behaviour unchanged, under its own class name.
 */
package com.seldezo.ui;

public class FileProviderCamera extends androidx.core.content.FileProvider
{
}
