package com.android.http;

import java.io.IOException;

/** An {@link IOException} carrying a message. */
@SuppressWarnings("serial")
public final class HttpException extends IOException {
  public HttpException(String message) {
    super(message);
  }
}
