package okhttp3.internal.e;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

import org.conscrypt.Conscrypt;
import org.conscrypt.OpenSSLProvider;

/**
 * Sockets that are not Conscrypt sockets go to the superclass.
 */
public class b_2 extends Platform {
  private b_2() {
  }

  private Provider e() {
    return new OpenSSLProvider();
  }

  @Override
  public void configureTlsExtensions(
      SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
    if (Conscrypt.isConscrypt(sslSocket)) {
      // With a null hostname, session tickets and hostname stay unset; protocols are still
      // applied.
      if (hostname != null) {
        Conscrypt.setUseSessionTickets(sslSocket, true);
        Conscrypt.setHostname(sslSocket, hostname);
      }
      String[] protocolsArray =
          Platform.alpnProtocolNames(protocols).toArray(new String[0]);
      Conscrypt.setApplicationProtocols(sslSocket, protocolsArray);
    } else {
      super.configureTlsExtensions(sslSocket, hostname, protocols);
    }
  }

  @Nullable
  @Override public String getSelectedProtocol(SSLSocket socket) {
    if (Conscrypt.isConscrypt(socket)) {
      return Conscrypt.getApplicationProtocol(socket);
    }
    return super.getSelectedProtocol(socket);
  }

  @Override public SSLContext getSSLContext() {
    try {
      return SSLContext.getInstance("TLS", e());
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException("No TLS provider", e);
    }
  }

  /**
   * Returns null if the engine socket class is missing or Conscrypt is unavailable; otherwise
   * engine sockets become Conscrypt's default before construction.
   */
  public static Platform b() {
    try {
      Class.forName("org.conscrypt.ConscryptEngineSocket");
      if (!Conscrypt.isAvailable()) return null;
      Conscrypt.setUseEngineSocketByDefault(true);
      return new b_2();
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
}
