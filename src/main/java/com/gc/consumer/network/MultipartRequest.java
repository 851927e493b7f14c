/*
 * Volley calls getBodyContentType and getBody when it sends the request, and both use the same
 * boundary string. parseNetworkResponse then decodes the reply bytes to text, and deliverResponse
 * passes that text to the listener. The bytes sent come from mFile, while mPath only supplies the
 * file name shown in the part header.
 */
package com.gc.consumer.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POSTs one file and a set of text fields as multipart/form-data and hands on the reply text. The
 * file goes under the form field named by key, with the last part of path as its file name.
 */
public class MultipartRequest extends Request<String> {

    /**
     * Made once per request object, so the boundary in the Content-Type header matches every
     * delimiter written into the body.
     */
    private final String boundary = "----GcConsumer" + System.currentTimeMillis();
    private final Response.Listener<String> mListener;
    private final Map<String, String> mParams;
    private final File mFile;
    private final String mPath;
    private final String mKey;

    public MultipartRequest(String url, Map<String, String> params, File file, String path, String key,
                            Response.ErrorListener errorListener, Response.Listener<String> listener) {
        super(Method.POST, url, errorListener);
        this.mParams = params;
        this.mFile = file;
        this.mPath = path;
        this.mKey = key;
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * One part per text field, then the file part, then the closing boundary. A file that cannot
     * be read is logged, and the body stops there.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    dos.writeBytes("--" + boundary + "\r\n");
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    // Values go out as UTF-8 bytes, while the header lines around them are written
                    // by writeBytes, which keeps only the low byte of each char.
                    dos.write(entry.getValue().getBytes("UTF-8"));
                    dos.writeBytes("\r\n");
                }
            }
            // For example, "/storage/emulated/0/list.xlsx" gives "list.xlsx"; a path with no '/'
            // gives lastIndexOf -1, so the whole path is used.
            String fileName = mPath.substring(mPath.lastIndexOf('/') + 1);
            dos.writeBytes("--" + boundary + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"" + mKey + "\"; filename=\"");
            dos.write(fileName.getBytes("UTF-8"));
            dos.writeBytes("\"\r\n");
            dos.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            InputStream inputStream = new FileInputStream(mFile);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    dos.write(buffer, 0, read);
                }
            } finally {
                // Closed in finally, so the stream is released even when a read fails part way.
                inputStream.close();
            }
            // The leading CRLF ends the file data, and the trailing "--" marks the last boundary.
            dos.writeBytes("\r\n--" + boundary + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset from the reply's Content-Type header, or utf-8 when none is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
