/*
 * Wraps one HttpURLConnection per request. open creates it and resets the results, setHeader adds
 * request properties, and send or sendWithoutBody stores the body and calls the inherited start.
 * execute writes any body, reads the whole reply into response, including error bodies, and
 * records the status code. Calls must go open, then setHeader, then send, because the connection
 * only exists after open and HttpURLConnection rejects headers once connected.
 */
package com.valritor.sweets4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpRequest extends Request {
  HttpURLConnection connection;
  /**
   * Running count of reply bytes read so far, reset to 0 by open.
   */
  int bytesRead;
  String response;
  int responseCode;
  String body;
  String charset;

  @Override
  void execute() {
    try {
      if (body != null) {
        // The body is always encoded as UTF-8 and sent in fixed-length streaming mode, so the
        // connection writes it without buffering and uses its byte count as the length.
        byte[] bodyBytes = body.getBytes("UTF-8");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(bodyBytes.length);
        OutputStream output = connection.getOutputStream();
        output.write(bodyBytes, 0, bodyBytes.length);
        output.close();
      }

      InputStream stream = null;
      try {
        stream = connection.getInputStream();
      } catch (IOException e) {
        stream = connection.getErrorStream();
        if (stream == null) {
          connection.disconnect();
          return;
        }
      }

      byte[] buffer = new byte[4096];
      ByteArrayOutputStream output = new ByteArrayOutputStream(1024);

      while (true) {
        int read = stream.read(buffer);
        if (read < 0) break;
        output.write(buffer, 0, read);
        bytesRead += read;
      }
      stream.close();

      response = new String(output.toByteArray(), "UTF-8");
      // Any IOException above skips this line, leaving the values set by open.
      responseCode = connection.getResponseCode();
    } catch (IOException e) {
    }

    connection.disconnect();
  }

  void open(String method, String url) {
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setRequestMethod(method);
    } catch (Exception e) {
    }
    // Results are reset even when the connection could not be created.
    response = "";
    responseCode = -1;
    bytesRead = 0;
  }

  String getResponse() {
    return response;
  }

  void sendWithoutBody() {
    charset = null;
    body = null;
    start();
  }

  void send(String body, String charset) {
    this.body = body;
    this.charset = charset;
    start();
  }

  void setHeader(String name, String value) {
    connection.setRequestProperty(name, value);
  }

  int getResponseCode() {
    return responseCode;
  }
}
