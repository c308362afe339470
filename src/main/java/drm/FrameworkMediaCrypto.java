/*
 * Wraps a MediaCrypto and decides whether a secure decoder is needed.
 */
package drm;

import android.annotation.TargetApi;
import android.media.MediaCrypto;

@TargetApi(16)
public final class FrameworkMediaCrypto implements ExoMediaCrypto {

  public MediaCrypto mediaCrypto;

  public boolean forceAllowInsecureDecoder;

  public MediaCrypto getMediaCrypto() {
    return mediaCrypto;
  }

  /**
   * See {@link MediaCrypto#requiresSecureDecoderComponent(String)}.
   */
  public boolean requiresSecureDecoder(String mimeType) {
    // When forceAllowInsecureDecoder is set, this returns false before mediaCrypto is consulted.
    return !forceAllowInsecureDecoder && mediaCrypto.requiresSecureDecoderComponent(mimeType);
  }

}
