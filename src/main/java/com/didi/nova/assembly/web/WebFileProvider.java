package com.didi.nova.assembly.web;

import android.support.v4.content.FileProvider;

/**
 * The file provider (authority "<package>.web.fileprovider", paths xml/nova_web_file_paths) that
 * shares the camera's output file with the capturing app.
 */
public class WebFileProvider extends FileProvider {
}
