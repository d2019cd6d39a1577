/*
 * Content provider used as a startup hook. onCreate reads task classes from its own manifest
 * meta-data, builds a launcher and resolves dependencies, which hands the tasks to the processor.
 * The data methods return null or zero, so it serves no content.
 */
package com.lordaren.startup_plus.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lordaren.startup_plus.core.manager.StartupBuilder;

public class StartupProvider extends ContentProvider {

  @Override
  public boolean onCreate() {
    // getClass().getName() lets a subclass registered under another name read its own meta-data.
    new StartupBuilder().addProviderTasks(getContext(), getClass().getName())
      .build(getContext()).resolveDependencies();
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
    String sortOrder) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
