// Backend stand-in: one handler of the stand-in server, answering the calls to one path.
package backend;

/**
 * Answers one request; the result is sent back as Gson JSON with HTTP 200.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Request r) throws Exception;
}
