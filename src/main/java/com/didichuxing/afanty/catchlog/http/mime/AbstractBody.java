package com.didichuxing.afanty.catchlog.http.mime;

import com.didi.sdk.logging.file.httpmime.MIME;
import com.didi.sdk.logging.file.httpmime.MimeType;

/**
 * 表单体基类，保存MIME主类型和文件名，
 * 具体的内容写入由子类实现。
 */
abstract class AbstractBody implements MIME, MultipartBody {
	/** 文件主类型 */
	private final MimeType mimeType;
	/** 文件名 */
	private final String filename;

	/**
	 * The MIME type -- part of the Content-Type header.
	 * The filename -- used in the Content-Disposition header, if not {@code null}.
	 * 
	 * @param mimeType mime type
	 * @param filename file name, file part of the Content-Disposition header,
	 *  may be {@code null}.
	 */
	public AbstractBody(final MimeType mimeType, final String filename) {
	    // A null filename makes FormPart leave filename out of Content-Disposition.
	    super();
	    this.mimeType = mimeType;
	    this.filename = filename;
	}
	
    @Override
    public String getFilename() {
    	return this.filename;
    }
    
    @Override
    public MimeType getMimeType() {
    	return this.mimeType;
    }
}
