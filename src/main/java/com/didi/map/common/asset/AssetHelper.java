/*
 * Reads files from the app's bundled assets and writes them into files on disk. Assets are opened
 * under "map/", under "map/customized/" or under a raw path, and each open method returns null
 * instead of throwing. The copy methods pipe an opened asset into pathname/child, print any
 * IOException without rethrowing, and close both streams in finally. copyAssetFile prefers the
 * customized folder and falls back to "map/". The IfMissing and replace variants decide whether an
 * existing target is kept or deleted first. Callers own and must close any stream an open method
 * returns.
 */
package com.didi.map.common.asset;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetHelper {

	/**
	 * Opens assetFile under the map/ asset folder, so "a.png" opens "map/a.png". It returns null
	 * when the context has no AssetManager or when opening throws, so callers must check for null
	 * and close any stream they get.
	 */
	public static final InputStream openMapAsset(final Context context, final String assetFile) {
		final AssetManager assets = context.getAssets();
		InputStream open;
		if (assets == null) {
			open = null;
		} else {
			try {
				open = assets.open("map/" + assetFile);
				return open;
			} catch (Exception e) {
				return null;
			}
		}
		return open;
	}

	/**
	 * Copies only when pathname/filename does not exist yet, so an existing file is kept as it is
	 * even if it is stale or empty. The copy goes through copyCustomizedAsset.
	 */
	public static void copyMapAssetIfMissing(final Context context, final String pathname, final String filename, final String assetFile) {
		if (!new File(pathname, filename).exists()) {
			copyCustomizedAsset(context, pathname, filename, assetFile);
		}
	}

	/**
	 * Writes array to pathname/filename and replaces any existing file. IO failures are printed
	 * and swallowed, so the caller cannot tell whether the write worked. array must be non-null.
	 */
	public static void writeBytesToFile(final String pathname, final String filename, final byte[] array) {
		ByteArrayInputStream byteArrayInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			byteArrayInputStream = new ByteArrayInputStream(array);
			final File file = new File(pathname, filename);
			// Deleting first means the old content is gone even if opening the new file then
			// fails.
			if (file.exists()) {
				file.delete();
			}
			fileOutputStream = new FileOutputStream(file);
			com.didi.hawaii.utils.IO.pipe(byteArrayInputStream, fileOutputStream);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			com.didi.hawaii.utils.IO.safeClose(fileOutputStream);
			com.didi.hawaii.utils.IO.safeClose(byteArrayInputStream);
		}
	}

	/**
	 * oldName is renamed to newName in directory pathname. The target is deleted first because
	 * File.renameTo may fail when it exists on some platforms. On a false return, the old target is
	 * already gone.
	 */
	public static boolean renameFile(final String pathname, final String oldName, final String newName) {
		final File newFile = new File(pathname, newName);
		final File oldFile = new File(pathname, oldName);
		if (newFile.exists()) {
			newFile.delete();
		}
		// Both files are resolved inside pathname, so this only renames within that one directory.
		return oldFile.renameTo(newFile);
	}

	/**
	 * Opens assetFile under map/customized/. A missing file quietly yields null because
	 * FileNotFoundException is not printed; other failures are printed and also yield null.
	 * copyAssetFile relies on that null to fall back to map/.
	 */
	public static final InputStream openCustomizedAsset(final Context context, final String assetFile) {
		final AssetManager assets = context.getAssets();
		InputStream open;
		if (assets == null) {
			open = null;
		} else {
			try {
				open = assets.open("map/customized/" + assetFile);
				return open;
			} catch (Exception e) {
				if (!(e instanceof FileNotFoundException)) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Copies the asset that openMapAsset reads, which is under map/, into pathname/child and
	 * creates or truncates that file. Failures are printed and swallowed.
	 */
	public static void copyCustomizedAsset(final Context context, final String pathname, final String child, final String assetFile) {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			inputStream = openMapAsset(context, assetFile);
			final File file = new File(pathname, child);
			fileOutputStream = new FileOutputStream(file);
			com.didi.hawaii.utils.IO.pipe(inputStream, fileOutputStream);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			com.didi.hawaii.utils.IO.safeClose(fileOutputStream);
			com.didi.hawaii.utils.IO.safeClose(inputStream);
		}
	}

	/**
	 * Works like openMapAsset, but path is used as given, relative to the asset root, with no
	 * folder prefix.
	 */
	public static final InputStream openAsset(final Context context, final String path) {
		final AssetManager assets = context.getAssets();
		InputStream open;
		if (assets == null) {
			open = null;
		} else {
			try {
				open = assets.open(path);
				return open;
			} catch (Exception e) {
				return null;
			}
		}
		return open;
	}

	/**
	 * Uses the same existence check as copyMapAssetIfMissing but copies through copyAssetFile, so
	 * a customized asset wins when one exists.
	 */
	public static void copyAssetIfMissing(final Context context, final String pathname, final String filename, final String assetFile) {
		if (!new File(pathname, filename).exists()) {
			copyAssetFile(context, pathname, filename, assetFile);
		}
	}

	/**
	 * Decodes a drawable directly from the asset at path. An IOException, an OutOfMemoryError or
	 * any other exception is printed and null is returned, so callers must handle null.
	 */
	public static Drawable loadDrawableAsset(final Context context, final String path) {
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromStream(context.getResources().getAssets().open(path), null);
		} catch (IOException ex) {
			if (ex != null) {
				ex.printStackTrace();
			}
		} catch (OutOfMemoryError outOfMemoryError) {
			if (outOfMemoryError != null) {
				outOfMemoryError.printStackTrace();
			}
		} catch (Exception ex2) {
			if (ex2 != null) {
				ex2.printStackTrace();
			}
		}
		return drawable;
	}

	/**
	 * Unlike copyAssetIfMissing, this always rewrites the target. The old file is deleted first,
	 * so it is gone even if the copy that follows fails.
	 */
	public static void replaceAssetFile(final Context context, final String pathname, final String filename, final String assetFile) {
		final File file = new File(pathname, filename);
		if (file.exists()) {
			file.delete();
		}
		copyAssetFile(context, pathname, filename, assetFile);
	}

	/**
	 * Copies assetFile into pathname/child. For "x.png", "map/customized/x.png" is tried first,
	 * and "map/x.png" is tried only if the first open returned null.
	 */
	public static void copyAssetFile(final Context context, final String pathname, final String child, final String assetFile) {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			// the customized asset takes precedence over the default one
			inputStream = openCustomizedAsset(context, assetFile);
			if (inputStream == null) {
				inputStream = openMapAsset(context, assetFile);
			}
			final File file = new File(pathname, child);
			// The output file is created or truncated before any bytes are piped. If it cannot be
			// opened, the FileNotFoundException is an IOException and is printed below.
			fileOutputStream = new FileOutputStream(file);
			com.didi.hawaii.utils.IO.pipe(inputStream, fileOutputStream);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			com.didi.hawaii.utils.IO.safeClose(fileOutputStream);
			com.didi.hawaii.utils.IO.safeClose(inputStream);
		}
	}
}
