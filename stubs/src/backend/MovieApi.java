// Backend stand-in: the movie call of the stand-in server, used by the Dagger test screen.
package backend;

/**
 * getMovie takes no parameters and answers the state's movie as it is: {title}.
 */
public class MovieApi {

    public static void register(BackendServer s) {
        State state = s.state();
        s.register("/api/getMovie", r -> state.root().getAsJsonObject("movie").deepCopy());
    }
}
