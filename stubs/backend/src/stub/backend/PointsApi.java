/*
 * Stand-in backend for tests and the start command: points, the slot-machine draw, prizes, red packets and help.
 */
package stub.backend;

final class PointsApi {
    private PointsApi() {
    }

    static void register(Backend b) {
    }
}
