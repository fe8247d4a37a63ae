/*
 * Stand-in backend for tests and the start command: the singing-video contest - the entries list with its
 * banner, an entry's details with its comments, likes and comments, the songs and their lyrics, a user's
 * entries and deleting one, the multipart upload of a new entry, and the objects that the OSS replacement
 * fetches (/oss/<bucket>/<key>).
 */
package stub.backend;

final class VideoApi {
    private VideoApi() {
    }

    static void register(Backend b) {
    }
}
