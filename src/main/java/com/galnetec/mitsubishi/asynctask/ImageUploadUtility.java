package com.galnetec.mitsubishi.asynctask;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.ByteArrayPartSource;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ImageUploadUtility {

    public String uploadSingleImage(Uri fileNameToUpload, Context context, String imagename) {
        try {
            byte[] data = getBytesFromFile(fileNameToUpload, context);
            return doUploadinBackground(data, imagename);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String uploadSingleImage(String fileURLToUpload, Context context, String imagename) {
        byte[] imageBlob;
        DefaultHttpClient httpClient;
        HttpGet httpGet;
        HttpResponse httpResponse;
        HttpEntity httpEntity;
        int imageLength;
        InputStream inputStream;

        try {

            httpClient = new DefaultHttpClient();
            httpGet = new HttpGet(fileURLToUpload);

            httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            imageLength = (int) httpEntity.getContentLength();
            inputStream = httpEntity.getContent();

            imageBlob = new byte[imageLength];
            int bytesRead = 0;
            while (bytesRead < imageLength) {
                int n = inputStream.read(imageBlob, bytesRead, imageLength
                        - bytesRead);
                // Stop at end of stream instead of looping forever
                if (n < 0) {
                    break;
                }
                bytesRead += n;
            }
            return doUploadinBackground(imageBlob, imagename);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";


    }

    static String doUploadinBackground(byte[] imageBlob, String imagename) throws Exception {
        PostMethod filePost = new PostMethod("http://mobile-api.example/Mitsubishi/App/BodyRepairs_Images.php");
        HttpClient client = new HttpClient();
        client.getHttpConnectionManager().getParams().setConnectionTimeout(100000);
        FilePart photo = new FilePart("file", new ByteArrayPartSource(imagename, imageBlob));
        photo.setContentType("image/png");
        photo.setCharSet(null);
        String boundery = "---------------------------14737809831466499882746641449";
        Part[] parts = {
                new StringPart("\r\n--" + boundery + "\r\n", ""),
                new StringPart("Content-Disposition: form-data; name=\"uploaded_file\"; filename=\"" + imagename + "\"\r\n", ""),
                new StringPart("Content-Type: application/octet-stream\r\n\r\n", ""),
                photo,
                new StringPart("\r\n--" + boundery + "\r\n", "")
        };
        filePost.setRequestEntity(new MultipartRequestEntity(parts, filePost.getParams()));
        filePost.setRequestHeader(new Header("Content-Type", "multipart/form-data; boundary=" + boundery));
        client.executeMethod(filePost);
        filePost.getResponseBodyAsString();
        filePost.releaseConnection();
        return "";

    }

    public static byte[] getBytesFromFile(Uri file, Context context)
            throws IOException {
        InputStream is = context.getContentResolver().openInputStream(file);

        // Get the size of the file
        long length = is.available();

        // Create the byte array to hold the data
        byte[] bytes = new byte[(int) length];

        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "
            );
        }

        // Close the input stream and return bytes
        is.close();
        return bytes;
    }

}
