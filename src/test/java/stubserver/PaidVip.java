package stubserver;

/**
 * Tests only: a user who bought VIP on the H5 page (the pay flow itself isn't here). The backend
 * replacement has no way to grant it outside the tests.
 */
public final class PaidVip {
    public static void grant(StubServer server, String token, int vip, int days) {
        synchronized (server) {
            StubServer.User u = server.byToken.get(token);
            if (u == null) throw new IllegalArgumentException("unknown token");
            u.vip = vip;
            u.vipTime = System.currentTimeMillis() / 1000 + days * 86400L;
        }
    }
}
