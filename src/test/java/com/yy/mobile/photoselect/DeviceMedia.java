/*
 * Serves MediaStore image queries in Robolectric tests from an in-memory SQLite table. install
 * registers this provider under MediaStore's authority. addPhoto writes a JPEG into an album
 * folder, inserts its row through the content resolver and returns the row's Uri. until pumps the
 * main looper while background loading runs. The static clock both names the files and sets
 * date_modified, so each added photo is newer than the last.
 */
package com.yy.mobile.photoselect;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import android.os.Looper;
import java.util.function.BooleanSupplier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The device's media store (Robolectric has none): image rows in SQLite, with photo files made on demand. */
public class DeviceMedia extends ContentProvider {
    /**
     * Shared across instances and tests and never reset; addPhoto increments it first, so the
     * third photo is IMG_3.jpg with date_modified 3.
     */
    private static int clock;
    /**
     * Created in onCreate, one in-memory database per provider instance, so rows live only as long
     * as the provider.
     */
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** A new w x h photo in the album's folder, the newest one; its content Uri. */
    public static Uri addPhoto(Context context, String album, int w, int h) throws IOException {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), album);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + (++clock) + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            writeJpeg(out, w, h);
        }
        ContentValues row = new ContentValues();
        row.put(Media.DATA, file.getPath());
        // The bucket id hashes the lowercased folder path, so photos in the same album share one
        // bucket, e.g. both "b" photos.
        row.put(Media.BUCKET_ID, String.valueOf(dir.getPath().toLowerCase().hashCode()));
        row.put(Media.BUCKET_DISPLAY_NAME, album);
        row.put(Media.DATE_MODIFIED, clock);
        // The insert reaches this provider's insert, which returns the Uri with the new row id
        // appended.
        return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Writes a w x h JPEG (a plain colour). */
    public static void writeJpeg(OutputStream out, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The red channel follows the clock, so successive photos differ in colour: clock 7 gives
        // 280 % 256 = 24.
        bitmap.eraseColor(Color.rgb(clock * 40 % 256, 120, 200));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /** Runs the main looper until the background work makes cond hold (at most 5 s). */
    public static void until(BooleanSupplier cond) throws InterruptedException {
        // At most 250 rounds of a 20 ms sleep and a looper idle; if cond never holds it returns
        // quietly and the caller's assertion decides.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Column names match the MediaStore.Images.Media keys used in addPhoto, and orientation
        // defaults to 0 for rows that don't set it.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, date_modified INTEGER, orientation INTEGER DEFAULT 0)");
        return true;
    }

    /** Selections are wrapped in parentheses and checked (strict), as a current platform's provider does. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("images");
        qb.setStrict(true);
        // A numeric last segment means a single-row Uri, so the query is limited to that id,
        // escaped as a string literal.
        if (uri.getLastPathSegment().matches("\\d+")) {
            qb.appendWhere("_id = ");
            qb.appendWhereEscapeString(uri.getLastPathSegment());
        }
        // With strict on, the builder validates the selection on its own before running it, so
        // selections a platform provider would refuse fail here too.
        return qb.query(db, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns -1 on failure, and the returned Uri then ends in -1.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Delete and update are not supported; any test that calls them fails at once.
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
