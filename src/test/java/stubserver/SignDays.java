package stubserver;

import java.time.LocalDate;

/** Tests only: a user who signed in on each of the given number of days before today. */
public final class SignDays {
    public static void streak(StubServer server, String token, int days) {
        synchronized (server) {
            StubServer.User u = server.byToken.get(token);
            u.signDays.clear();
            for (int i = 1; i <= days; i++) u.signDays.add(LocalDate.now().minusDays(i));
        }
    }
}
