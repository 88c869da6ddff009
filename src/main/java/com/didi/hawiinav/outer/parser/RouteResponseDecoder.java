/*
 * Unpacks a route response in place. When HostConstant.ISENCRYPT is set and routeData is present,
 * the bytes go through lsleskeiskm.skciopqnmqwpdmc and the result is gunzipped back into
 * routeData. Nothing is returned, so callers read the changed response object.
 */
package com.didi.hawiinav.outer.parser;

import com.didi.hawiinav.http.lsleskeiskm;
import com.didi.map.constant.HostConstant;
import com.didi.navi.order.RouteResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class RouteResponseDecoder extends RouteResponse {

    public static void decodeResponse(RouteResponse response) {
        if (HostConstant.ISENCRYPT && response.routeData != null) {
            //解密
            byte[] decrypt = lsleskeiskm.skciopqnmqwpdmc(response.routeData);
            if (decrypt != null) {
                // A result more than 32 bytes shorter than the input is rejected and routeData is
                // kept. For example, 100 input bytes need at least 68 output bytes.
                if (decrypt.length < response.routeData.length - 32){
                    return;
                }
                // routeData and message are assigned only after the whole stream is read, so any
                // failure in the empty catch leaves the response exactly as it came in.
                try{
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ByteArrayInputStream in = new ByteArrayInputStream(decrypt);
                    GZIPInputStream gunzip = new GZIPInputStream(in);
                    byte[] buffer = new byte[1024];
                    int offset;
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // copies up to 1024 bytes.
                    while ((offset = gunzip.read(buffer,0,buffer.length)) > 0) {
                        out.write(buffer, 0, offset);
                    }
                    gunzip.close();
                    in.close();
                    out.close();
                    response.routeData = out.toByteArray();
                    response.message = "utf-8";
                } catch (Exception e) {
                    //解压失败
                }
            }
        }
    }
}
