/*
 * Uploads one image to a fixed server endpoint as a multipart POST, taking the bytes either from a
 * content Uri or from another URL. Both uploadSingleImage overloads first collect the whole image
 * into a byte array and then call doUploadinBackground, which sends it as the single part named
 * file. They return an empty string on success and null after any exception, which is printed and
 * not rethrown. Every path does network I/O on the calling thread, so callers have to run it off
 * Android's main thread.
 */
package com.galnetec.mitsubishi.asynctask;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.ByteArrayPartSource;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class ImageUploadUtility {

    public String uploadSingleImage(Uri fileToUpload, Context context, String imagename) {
        try {
            // The whole content stream is held in memory; a Uri that cannot be opened or read
            // throws here, and the method returns null without uploading.
            byte[] data = getBytesFromFile(fileToUpload, context);
            return doUploadinBackground(data, imagename);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String uploadSingleImage(String fileURLToUpload, Context context, String imagename) {
        byte[] imageBlob;
        DefaultHttpClient httpClient;
        HttpGet httpGet;
        HttpResponse httpResponse;
        HttpEntity httpEntity;

        try {

            httpClient = new DefaultHttpClient();
            httpGet = new HttpGet(fileURLToUpload);

            httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            // Reads to the end, also when the length is unknown (-1), and closes the stream.
            imageBlob = EntityUtils.toByteArray(httpEntity);
            // The downloading client is shut down before the upload starts; the upload creates its
            // own commons-httpclient client.
            httpClient.getConnectionManager().shutdown();
            return doUploadinBackground(imageBlob, imagename);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;


    }

    static String doUploadinBackground(byte[] imageBlob, String imagename) throws Exception {
        PostMethod filePost = new PostMethod("http://mobile-api.example/Mitsubishi/App/BodyRepairs_Images.php");
        HttpClient client = new HttpClient();
        // Connection timeout in milliseconds, here 100 seconds; it covers only opening the
        // connection, not sending the body or waiting for the response.
        client.getHttpConnectionManager().getParams().setConnectionTimeout(100000);
        FilePart photo = new FilePart("file", new ByteArrayPartSource(imagename, imageBlob));
        // The part is always labelled PNG, whatever format the source bytes have, and with the
        // charset set to null its header carries no charset parameter.
        photo.setContentType("image/png");
        photo.setCharSet(null);
        String boundery = "---------------------------14737809831466499882746641449";
        // The entity writes its parts with the boundary that the header names.
        filePost.getParams().setParameter(HttpMethodParams.MULTIPART_BOUNDARY, boundery);
        Part[] parts = {
                photo
        };
        filePost.setRequestEntity(new MultipartRequestEntity(parts, filePost.getParams()));
        // The explicit header repeats the boundary set in the params, so the two strings must stay
        // equal or the server cannot split the body.
        filePost.setRequestHeader(new Header("Content-Type", "multipart/form-data; boundary=" + boundery));
        try {
            // A server error fails the upload as a network error does.
            if (client.executeMethod(filePost) != HttpStatus.SC_OK)
                throw new IOException("Upload answered " + filePost.getStatusLine());
            // The body is read but its text is discarded; a successful upload always returns the
            // empty string.
            filePost.getResponseBodyAsString();
        } finally {
            filePost.releaseConnection();
        }
        return "";

    }

    public static byte[] getBytesFromFile(Uri file, Context context)
            throws IOException {
        InputStream is = context.getContentResolver().openInputStream(file);
        try {
            // Read in the bytes up to the end of the stream
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int numRead = 0;
            // Loops until read returns -1, and each pass copies only numRead bytes, so a short
            // final read adds no stale bytes from the buffer.
            while ((numRead = is.read(buffer)) >= 0) {
                bytes.write(buffer, 0, numRead);
            }
            return bytes.toByteArray();
        } finally {
            // Close the input stream, also after a read error
            is.close();
        }
    }

}
