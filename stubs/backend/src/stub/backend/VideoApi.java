/*
 * Stand-in backend for tests and the start command: the singing-video contest - the entries list with its
 * banner, an entry's details with its comments, likes and comments, the songs and their lyrics, a user's
 * entries and deleting one, the multipart upload of a new entry, and the objects that the OSS replacement
 * fetches (/oss/<bucket>/<key>).
 *
 * Data (seed.json): videoBanners {cjl_turn_image_id, turn_image, turn_image_url}; songs {cjl_zgqgh_love_song_id,
 * song_name, singer, head_potrait, song_sound, song_video, song_video_image, song_time, status_code};
 * lyrics {cjl_zgqgh_love_song_word_id, cjl_zgqgh_love_song_id, diy_order, start_second, end_second, song_word};
 * entries {cjl_zgqgh_love_song_competition_id, cjl_zgqgh_love_song_id, us_user_id, video_key,
 * user_sing_video_image, read_num, praise_num, add_time, status (1 发布, 2 审核, 3 未通过), status_code (1: a live
 * record, as the songs and lyrics have it), honor_*}; likes {user_id, tag_id, tag_type}; comments {cjl_comment_id,
 * tag_id, tag_type, user_id, pinglun_content, add_time}; uploads {cjl_zgqgh_love_song_competition_id, user_id,
 * video_name, video_size, image_name, image_size, add_time}; objects: object key -> its bytes (Base64), for what
 * was uploaded. The seeded entries' videos are the files of stubs/backend/video (key video/<file>).
 */
package stub.backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class VideoApi {
    /** The app takes the OSS object key from a video address's 48th character on. */
    private static final int KEY_AT = 47;
    private static final String BUCKET = "evteto";
    private static final String ENTRY = "cjl_zgqgh_love_song_competition_id";
    private static final String SONG = "cjl_zgqgh_love_song_id";
    private static final String[] HONORS = {"honor_month_first_num", "honor_month_second_num",
            "honor_month_third_num", "honor_week_first_num"};

    private VideoApi() {
    }

    static void register(Backend b) {
        // VideoActivity: the banner and the published entries, newest (1), most viewed (2) or most liked (3) first.
        b.on("/zgqgh/competitionList.do", req -> {
            Map<String, Object> user = req.user();
            if (req.has("token") && user == null) {
                return Reply.status(2);
            }
            String sort = "2".equals(req.param("order")) ? "read_num" : "3".equals(req.param("order")) ? "praise_num"
                    : "1".equals(req.param("order")) ? "add_time" : null;
            if (sort == null) {
                return Reply.status(3);
            }
            List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>(
                    req.state().findAll("entries", "status", "1"));
            entries.sort(Comparator.comparing((Map<String, Object> entry) -> "add_time".equals(sort)
                    ? String.valueOf(entry.get(sort)) : String.format("%012d", State.number(entry, sort))).reversed());
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> entry : entries) {
                Map<String, Object> item = card(req.state(), entry);
                item.put("headimage", singer(req.state(), entry).get("headimage"));
                list.add(item);
            }
            Map<String, Object> resultData = new LinkedHashMap<String, Object>();
            resultData.put("competitionBanner", HomeApi.views(req.state().list("videoBanners"), req.state()));
            resultData.put("competitionList", list);
            resultData.put("headImage", user == null ? "" : user.get("headimage"));
            return Reply.ok(resultData);
        });
        // VideoDetalisActivity: one entry (each look counts as a view) and its comments, newest first.
        b.on("/zgqgh/loveSongCompetitionInfo.do", req -> {
            Map<String, Object> user = req.user();
            if (req.has("token") && user == null) {
                return Reply.status(2);
            }
            Map<String, Object> entry = req.state().find("entries", ENTRY, req.param(ENTRY));
            if (entry == null) {
                return Reply.status(3);
            }
            entry.put("read_num", String.valueOf(State.number(entry, "read_num") + 1));
            Map<String, Object> song = req.state().find("songs", SONG, entry.get(SONG));
            Map<String, Object> singer = singer(req.state(), entry);
            Map<String, Object> info = card(req.state(), entry);
            info.put("headimage", singer.get("headimage"));
            info.put("nickname", singer.get("nickname"));
            info.put("us_user_id", entry.get("us_user_id"));
            info.put("song_time", song.get("song_time"));
            info.put("song_sound", song.get("song_sound"));
            info.put("user_sing_video", address(req.state(), String.valueOf(entry.get("video_key"))));
            info.put("is_praise", user != null && liked(req.state(), user, entry) ? "1" : "0");
            List<Map<String, Object>> columnList = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> comment : req.state().findAll("comments", "tag_id", entry.get(ENTRY))) {
                if ("6".equals(comment.get("tag_type"))) {
                    Map<String, Object> author = req.state().find("users", "id", comment.get("user_id"));
                    Map<String, Object> column = req.state().view(comment, "add_time", "cjl_comment_id",
                            "pinglun_content");
                    column.put("headimage", author == null ? "" : author.get("headimage"));
                    column.put("nickname", author == null ? "" : author.get("nickname"));
                    columnList.add(0, column);
                }
            }
            Map<String, Object> resultData = new LinkedHashMap<String, Object>();
            resultData.put("loveSongCompetitionInfo", info);
            resultData.put("columnList", columnList);
            return Reply.ok(resultData);
        });
        // Likes and comments on an entry (tag_type 6); a user likes an entry once (15).
        b.on("/cjlpub/praise.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            Map<String, Object> entry = tagged(req);
            if (entry == null) {
                return Reply.status(3);
            }
            if (liked(req.state(), user, entry)) {
                return Reply.status(15);
            }
            Map<String, Object> like = new LinkedHashMap<String, Object>();
            like.put("user_id", user.get("id"));
            like.put("tag_id", entry.get(ENTRY));
            like.put("tag_type", "6");
            req.state().list("likes").add(like);
            entry.put("praise_num", String.valueOf(State.number(entry, "praise_num") + 1));
            return Reply.ok(entry.get("praise_num"));
        });
        b.on("/cjlpub/comment.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            Map<String, Object> entry = tagged(req);
            if (entry == null || !req.has("pinglun_content")) {
                return Reply.status(3);
            }
            Map<String, Object> comment = new LinkedHashMap<String, Object>();
            comment.put("cjl_comment_id", req.state().nextId());
            comment.put("tag_id", entry.get(ENTRY));
            comment.put("tag_type", "6");
            comment.put("user_id", user.get("id"));
            comment.put("pinglun_content", req.param("pinglun_content").trim());
            comment.put("add_time", State.now());
            req.state().list("comments").add(comment);
            return Reply.ok(comment.get("cjl_comment_id"));
        });
        // MusicListActivity: the songs to sing, with how often each has been sung; VideoNewActivity: a song's lyrics.
        b.on("/zgqgh/loveSong.do", req -> {
            List<Map<String, Object>> songs = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> song : req.state().findAll("songs", "status_code", "1")) {
                Map<String, Object> item = req.state().view(song);
                item.put("sing_num", String.valueOf(req.state().findAll("entries", SONG, song.get(SONG)).size()));
                songs.add(item);
            }
            return Reply.ok(songs);
        });
        b.on("/zgqgh/loveSongWord.do", req -> {
            if (req.state().find("songs", SONG, req.param(SONG)) == null) {
                return Reply.status(3);
            }
            List<Map<String, Object>> lyrics = new ArrayList<Map<String, Object>>(
                    req.state().findAll("lyrics", SONG, req.param(SONG)));
            lyrics.sort(Comparator.comparingInt(lyric -> State.number(lyric, "diy_order")));
            return Reply.ok(lyrics);
        });
        // UserVdeioActivity: a user's totals and entries of one status (1 发布, 2 审核, 3 未通过), asked for and
        // given back as status_code; another user's page names us_user_id.
        b.on("/zgqgh/userCompetitionList.do", req -> {
            Map<String, Object> user = req.has("us_user_id") ? req.state().find("users", "id", req.param("us_user_id"))
                    : req.user();
            if (user == null) {
                return Reply.status(req.has("us_user_id") ? 3 : 2);
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            int praiseTotal = 0;
            int readTotal = 0;
            for (Map<String, Object> entry : req.state().findAll("entries", "us_user_id", user.get("id"))) {
                praiseTotal += State.number(entry, "praise_num");
                readTotal += State.number(entry, "read_num");
                if (String.valueOf(entry.get("status")).equals(req.param("status_code"))) {
                    Map<String, Object> item = card(req.state(), entry);
                    item.put("status_code", entry.get("status"));
                    list.add(0, item);
                }
            }
            Map<String, Object> userInfo = req.state().view(user, "headimage", "nickname");
            for (String honor : HONORS) {
                userInfo.put(honor, String.valueOf(req.state().findAll("entries", "us_user_id", user.get("id")).stream()
                        .mapToInt(entry -> State.number(entry, honor)).sum()));
            }
            userInfo.put("praise_total", String.valueOf(praiseTotal));
            userInfo.put("read_total", String.valueOf(readTotal));
            Map<String, Object> resultData = new LinkedHashMap<String, Object>();
            resultData.put("competitionList", list);
            resultData.put("userInfo", userInfo);
            return Reply.ok(resultData);
        });
        // Deleting one's own entry takes its likes and comments with it.
        b.on("/zgqgh/userDeleteCompetition.do", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Reply.status(2);
            }
            Map<String, Object> entry = req.state().find("entries", ENTRY, req.param(ENTRY));
            if (entry == null || !user.get("id").equals(entry.get("us_user_id"))) {
                return Reply.status(3);
            }
            req.state().list("entries").remove(entry);
            for (String list : new String[] {"likes", "comments"}) {
                req.state().remove(list, record -> "6".equals(record.get("tag_type"))
                        && entry.get(ENTRY).equals(record.get("tag_id")));
            }
            return Reply.ok(entry.get(ENTRY));
        });
        // recording.VideoActivity: multipart {cjl_zgqgh_love_song_id, token, userSingVideo, userSingVideoImage}; the
        // new entry waits for review (审核). The app reads this status as a number.
        b.on("/zgqgh/userSaveCompetition.do", req -> {
            Map<String, Map<String, Object>> parts = parts(req);
            Map<String, Object> user = req.state().userByToken(text(parts.get("token")));
            if (user == null) {
                return Reply.of(2, null);
            }
            Map<String, Object> song = req.state().find("songs", SONG, text(parts.get(SONG)));
            Map<String, Object> video = parts.get("userSingVideo");
            Map<String, Object> image = parts.get("userSingVideoImage");
            if (song == null || video == null || image == null || video.get("filename") == null
                    || image.get("filename") == null || ((byte[]) video.get("data")).length == 0) {
                return Reply.of(3, null);
            }
            String id = req.state().nextId();
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put(ENTRY, id);
            entry.put(SONG, song.get(SONG));
            entry.put("us_user_id", user.get("id"));
            entry.put("video_key", "upload/" + id + ".mp4");
            entry.put("user_sing_video_image", req.state().url("/oss/" + BUCKET + "/upload/" + id + ".png"));
            entry.put("read_num", "0");
            entry.put("praise_num", "0");
            entry.put("add_time", State.now());
            entry.put("status", "2");
            entry.put("status_code", "1");
            for (String honor : HONORS) {
                entry.put(honor, "0");
            }
            req.state().list("entries").add(entry);
            Map<String, Object> objects = req.state().map("objects");
            objects.put("upload/" + id + ".mp4", Base64.getEncoder().encodeToString((byte[]) video.get("data")));
            objects.put("upload/" + id + ".png", Base64.getEncoder().encodeToString((byte[]) image.get("data")));
            Map<String, Object> upload = new LinkedHashMap<String, Object>();
            upload.put(ENTRY, id);
            upload.put("user_id", user.get("id"));
            upload.put("video_name", video.get("filename"));
            upload.put("video_size", String.valueOf(((byte[]) video.get("data")).length));
            upload.put("image_name", image.get("filename"));
            upload.put("image_size", String.valueOf(((byte[]) image.get("data")).length));
            upload.put("add_time", entry.get("add_time"));
            req.state().list("uploads").add(upload);
            return Reply.of(1, id);
        });
        // The objects the OSS replacement fetches: what was uploaded, else the placeholder files of video/.
        b.on("/oss/*", req -> {
            String path = req.path().replaceAll("/{2,}", "/");
            String prefix = "/oss/" + BUCKET + "/";
            String key = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
            Object uploaded = req.state().map("objects").get(key);
            if (uploaded != null) {
                return Reply.bytes(key.endsWith(".png") ? "image/png" : "video/mp4",
                        Base64.getDecoder().decode((String) uploaded));
            }
            File file = new File(Backend.dir(), key);
            if (!key.startsWith("video/") || key.contains("..") || !file.isFile()) {
                return Reply.notFound();
            }
            return Reply.bytes(key.endsWith(".mp3") ? "audio/mpeg" : "video/mp4", Files.readAllBytes(file.toPath()));
        });
        // The page that a shared entry links to.
        b.on("/client/qghHtml/networkCompetitionShare.html", req -> {
            Map<String, Object> entry = req.state().find("entries", ENTRY, req.param(ENTRY));
            if (entry == null) {
                return Reply.notFound();
            }
            Map<String, Object> song = req.state().find("songs", SONG, entry.get(SONG));
            return Reply.html("<html><head><meta charset=\"utf-8\"><title>网络大赛</title></head><body><h3>"
                    + song.get("song_name") + "</h3><p>" + HomeApi.name(singer(req.state(), entry))
                    + "唱了一首歌，快来点赞！</p><p>点赞 " + entry.get("praise_num") + "</p></body></html>");
        });
    }

    /**
     * The address of an object as the app reads it: the key from its 48th character on. The server's own
     * address is shorter than that, so slashes pad it (the server reads a run of slashes as one).
     */
    static String address(State state, String key) {
        String prefix = state.url("/oss/" + BUCKET + "/");
        StringBuilder padded = new StringBuilder(prefix);
        while (padded.length() < KEY_AT) {
            padded.append('/');
        }
        return padded + key;
    }

    /** What the lists show of an entry: ids, song, counts, poster and honours. */
    private static Map<String, Object> card(State state, Map<String, Object> entry) {
        Map<String, Object> card = state.view(entry, ENTRY, SONG, "praise_num", "read_num", "user_sing_video_image");
        card.put("song_name", state.find("songs", SONG, entry.get(SONG)).get("song_name"));
        for (String honor : HONORS) {
            card.put(honor, entry.get(honor));
        }
        return card;
    }

    private static Map<String, Object> singer(State state, Map<String, Object> entry) {
        Map<String, Object> singer = state.find("users", "id", entry.get("us_user_id"));
        return singer == null ? new LinkedHashMap<String, Object>() : singer;
    }

    private static boolean liked(State state, Map<String, Object> user, Map<String, Object> entry) {
        for (Map<String, Object> like : state.findAll("likes", "tag_id", entry.get(ENTRY))) {
            if ("6".equals(like.get("tag_type")) && user.get("id").equals(like.get("user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The entry that a like or comment names (tag_type 6, tag_id), or null. */
    private static Map<String, Object> tagged(Req req) {
        return "6".equals(req.param("tag_type")) ? req.state().find("entries", ENTRY, req.param("tag_id")) : null;
    }

    private static final Pattern DISPOSITION_NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");
    private static final Pattern DISPOSITION_FILE = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"");

    /** The parts of a multipart/form-data body by name: {data (bytes), filename (null for a field)}. */
    static Map<String, Map<String, Object>> parts(Req req) {
        Map<String, Map<String, Object>> parts = new LinkedHashMap<String, Map<String, Object>>();
        Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(req.contentType());
        if (!req.contentType().toLowerCase().startsWith("multipart/form-data") || !boundary.find()) {
            return parts;
        }
        // ISO-8859-1 keeps one character for each byte, so the parts' bytes come back unchanged.
        String body = new String(req.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = DISPOSITION_NAME.matcher(headersEnd < 0 ? "" : part.substring(0, headersEnd));
            if (!name.find() || !part.endsWith("\r\n")) {
                continue;
            }
            Matcher file = DISPOSITION_FILE.matcher(part.substring(0, headersEnd));
            Map<String, Object> value = new LinkedHashMap<String, Object>();
            value.put("filename", file.find() ? file.group(1) : null);
            value.put("data", part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            parts.put(name.group(1), value);
        }
        return parts;
    }

    /** A field's text (UTF-8), or null when the part is missing. */
    private static String text(Map<String, Object> part) {
        return part == null ? null : new String((byte[]) part.get("data"), StandardCharsets.UTF_8);
    }
}
