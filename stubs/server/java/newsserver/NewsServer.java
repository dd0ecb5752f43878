/*
 * Replacement of the app's news server, which cannot be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver, Gson) that answers the requests the app sends, in the shapes the app reads,
 * from a store in memory seeded by stubs/server/data.json (Store). Nothing is saved. Sign-in by SMS is
 * a stand-in: the verification code is printed on the console instead of sent.
 *
 * Paths (under the base URL that util.Constant reads from the system property news.server):
 *   POST api/                         Action=<action>&WSParam=..&DeviceId=..&... (form body; the actions in action())
 *   POST api/GetRelatedNews           VToken, NewsId, TopCount: a bare JSON array of news rows
 *   POST api/GetNewsDetailsHTML       VToken, NewsId: {"status","NewsData":row}
 *   POST blog/GetBloggerDirectory     JSON {PageNo, ItemPerPage, TimeStamp, SearchVal}: {"status","data":{"Bloggerdata":[..]}}
 *   POST gm/UpdateProfileForGCMDevice VToken, GCMRegistrationId, ProfileId: {"Status"}
 *   GET  place/autocomplete/json?input=..  {"predictions":[{"description"}]}
 *   GET  images/..., profile/...      placeholder PNG images
 * Values may come raw or URL-encoded (Uri.encode, URLEncoder); parameter names ignore case. Lists reply
 * {"status":"true","dtData":{"dtData":[rows]}}; a failure replies {"status":"false"}. A news row has
 * NewsItem's field names (as NewsData); a device is known by DeviceId, and is signed in to a profile
 * once verify_mobile accepts the code made for it.
 *
 * Actions of the app's other screens (same reply style):
 *   getnewslist      LanguageId: list of the language's news rows, newest first
 *   getnewsbytag     NewsTagName, LanguageId: list of news rows carrying the tag,
 *                    written by the writer or with the text in their title; "following": the news of the
 *                    tags and writers this device follows ("ebooks" is an ordinary tag)
 *   getcommentslist  NewsId: list of comment rows (FirstName, LastName, CommentText), newest first
 *   addcomment       NewsId, Comment (signed-in device): list holding the new comment row
 *   submitnews       NewsTitle, NewsText, LanguageId (signed-in device): {"status","NewsId","SubmittedNewsId"};
 *                    LoadMoreSubmittedNews lists it as pending (PublishStatus "0")
 *   registerprofile  FirstName, LastName, EmailId, MobileNo, CountryName: {"status","DeviceId","data":{"profiledata":[profile]}};
 *                    DeviceId is the one sent (made when none); verify_mobile signs it in
 *   updateprofile    FirstName, LastName, EmailId (signed-in device): the reply of profile_details
 *   POST blog/AddBlogger  JSON {Name, ContactNo, EMail, Links [, ProfileId]}: {"status"}
 */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static newsserver.Json.*;

/**
 * Every request reaches handle, which answers image paths at once and otherwise passes the body to
 * route, and from there to action for api calls, while holding the lock on this server. All state
 * lives in store, and the two getters take the same lock, so a test reading a code or push id
 * never sees a half-done change.
 */
public final class NewsServer {
    /**
     * A relative path, resolved against the working directory, so the server must be started from
     * the folder that holds stubs.
     */
    private static final Path DIR = Path.of("stubs", "server");
    private final HttpServer server;
    private final Store store;
    /**
     * Read once; every path under images or profile gets the same bytes, whatever file name it
     * asks for.
     */
    private final byte[] newsImage, profileImage;
    private final Random random = new Random();

    /** A server on the loopback port given (0: a free one), not started yet. */
    public NewsServer(int port) throws IOException {
        // A missing data.json or PNG throws IOException here, before any port is bound.
        store = new Store(JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject());
        newsImage = Files.readAllBytes(DIR.resolve("news.png"));
        profileImage = Files.readAllBytes(DIR.resolve("profile.png"));
        // Bound to loopback only, so other hosts cannot reach it; a port of 0 lets the system
        // choose, which getPort then reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context at the root sends every path to handle; route does the real dispatch.
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The last verification code made for the device, or null. */
    public synchronized String getVerificationCode(String deviceId) {
        return store.codes.get(deviceId);
    }

    /** The push registration id last sent for the profile, or null. */
    public synchronized String getPushId(String profileId) {
        return store.pushIds.get(profileId);
    }

    public static void main(String[] args) throws IOException {
        // With no argument the port is 8080; a non-numeric argument throws NumberFormatException
        // before anything starts.
        NewsServer server = new NewsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("News server replacement listening on port " + server.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Image paths skip the body and the lock, so /images/x.jpg and /images/y.png both get
        // news.png with status 200.
        if (path.startsWith("/images/") || path.startsWith("/profile/")) {
            send(exchange, 200, "image/png", path.startsWith("/images/") ? newsImage : profileImage);
            return;
        }
        // The body is read before the lock is taken, so a slow upload does not hold up other
        // requests.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery(), base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonElement reply;
        // A single lock covers every read and change of store made while routing.
        synchronized (this) {
            try {
                reply = route(path, body, query == null ? "" : query, base);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = fail();
            }
        }
        // A null reply means an unknown path or action: it is sent as 404 with the status false
        // body.
        send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8",
                GSON.toJson(reply == null ? fail() : reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The exact length is declared; the JDK server treats a length of 0 as chunked, which
        // would happen only for an empty image file.
        exchange.sendResponseHeaders(code, body.length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement route(String path, String body, String query, String base) {
        switch (path) {
            case "/api":
            case "/api/":
                return action(form(body), base);
            case "/api/GetRelatedNews": {
                Params p = form(body);
                JsonObject item = Store.find(store.news, "NewsId", p.get("NewsId"));
                // An unknown NewsId gives an empty array, not a failure; an absent TopCount fails
                // in Long.parseLong and handle turns that into status false.
                return array(item == null ? List.of() : store.related(item).stream().limit(Long.parseLong(p.get("TopCount"))).map(n -> store.newsRow(n, "")).collect(Collectors.toList()));
            }
            case "/api/GetNewsDetailsHTML": {
                JsonObject item = Store.find(store.news, "NewsId", form(body).get("NewsId"));
                // Built with an empty DeviceId, unlike getNewsDetails, which passes the sender's
                // device.
                return item == null ? fail() : ok("NewsData", store.newsRow(item, ""));
            }
            case "/blog/GetBloggerDirectory": {
                Params p = json(body);
                // An empty SearchVal matches every blogger, because any text contains the empty
                // string.
                String text = p.get("SearchVal").trim().toLowerCase(Locale.ROOT);
                // Sorting compares AddedOn as text, newest first, and paging happens after the
                // filter.
                return ok("data", obj("Bloggerdata", array(page(store.bloggers.stream()
                        .filter(b -> Stream.of("Name", "ContactNo", "EMail", "Links").anyMatch(k -> s(b, k).toLowerCase(Locale.ROOT).contains(text)))
                        .sorted(Comparator.comparing((JsonObject b) -> s(b, "AddedOn")).reversed()).collect(Collectors.toList()), p))));
            }
            case "/blog/AddBlogger": {
                Params p = json(body);
                // isBlank also rejects a name made only of spaces.
                if (p.get("Name").isBlank()) return fail();
                JsonObject blogger = obj("BloggerId", store.newId(), "Name", p.get("Name").trim(), "ContactNo", p.get("ContactNo"), "EMail", p.get("EMail"),
                        "ProfileId", p.get("ProfileId"), "AddedOn", Store.now(), "Links", p.get("Links"), "profileImage", "");
                store.bloggers.add(blogger);
                return ok();
            }
            case "/gm/UpdateProfileForGCMDevice": {
                Params p = form(body);
                // This path answers with a capital Status key, unlike the other replies.
                if (Store.find(store.profiles, "ProfileId", p.get("ProfileId")) == null) return obj("Status", "false");
                store.pushIds.put(p.get("ProfileId"), p.get("GCMRegistrationId"));
                return obj("Status", "true");
            }
            case "/place/autocomplete/json": {
                // The query is split like a form body; an empty input matches every place, so the
                // first five are returned.
                String input = form(query).get("input").trim().toLowerCase(Locale.ROOT);
                return obj("predictions", array(store.places.stream().filter(place -> place.toLowerCase(Locale.ROOT).contains(input))
                        .limit(5).map(place -> obj("description", place)).collect(Collectors.toList())));
            }
            default:
                return null;
        }
    }

    /** The PageNo-th page (from 1) of ItemPerPage rows when both are given, else all rows. */
    private static <T> List<T> page(List<T> rows, Params p) {
        // Both values must be 1 to 6 digits without a leading zero, else the whole list is
        // returned. Example: 25 rows, PageNo 3, ItemPerPage 10: from is min(25, 20) = 20 and the
        // page is rows 20 to 24; PageNo 4 gives from 25 and an empty page.
        if (!p.get("PageNo").matches("[1-9]\\d{0,5}") || !p.get("ItemPerPage").matches("[1-9]\\d{0,5}")) return rows;
        int size = Integer.parseInt(p.get("ItemPerPage")), from = Math.min(rows.size(), (Integer.parseInt(p.get("PageNo")) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** The sort named by SortBy ("1" the first name given). */
    private static String sort(Params p, String... names) {
        // With names name, recent, posts, followers, SortBy 2 picks recent; an empty or
        // out-of-range SortBy throws, which handle turns into status false.
        return names[Integer.parseInt(p.get("SortBy")) - 1];
    }

    /** Tags (or writers) of the language whose names hold the text, as {NewsTagId, NewsTagName} rows. */
    private static Stream<JsonObject> matching(List<JsonObject> list, String key, String text, String language) {
        // Writers are shaped like tags here too: NewsTagId is read from the writer object itself,
        // giving an empty string where it has none.
        String lower = text.trim().toLowerCase(Locale.ROOT);
        return list.stream().filter(o -> Store.inLanguage(o, language) && s(o, key).toLowerCase(Locale.ROOT).contains(lower))
                .sorted(Store.byName(key))
                .map(o -> obj("NewsTagId", s(o, "NewsTagId"), "NewsTagName", s(o, key)));
    }

    private Stream<JsonObject> newsRows(List<JsonObject> items, String device) {
        return items.stream().map(n -> store.newsRow(n, device));
    }

    private static String newDevice(String device, Store store) {
        // An empty DeviceId, or the literal text null, gets a fresh id of the form device-
        // followed by a new store id.
        return device.isEmpty() || device.equals("null") ? "device-" + store.newId() : device;
    }

    private JsonElement action(Params p, String base) {
        // Params gives an empty string for an absent name, so none of these is ever null.
        String action = p.get("Action"), device = p.get("DeviceId"), language = p.get("LanguageId");
        // Both lookups run for every action; actions that need a signed-in device or a news item
        // check these for null.
        JsonObject me = store.profile(device), item = Store.find(store.news, "NewsId", p.get("NewsId"));
        switch (action) {
            case "AppStartedCombined": {
                JsonObject reply = ok();
                // Every top-level entry of store.app is copied after status, so an entry named
                // status would replace it.
                store.app.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
                return reply;
            }
            case "getlanguagexcaptionmaster":
                return ok("dtData", obj("dtLangCaption", array(store.captions)));
            case "get_countrylist":
                return ok("dtData", obj("get_CountryList", array(store.countries)));
            case "check_mobile": {
                // MobileNumber must match exactly after trimming, while CountryName ignores case.
                JsonObject known = store.profiles.stream().filter(o -> s(o, "MobileNo").equals(p.get("MobileNumber").trim())
                        && s(o, "CountryName").equalsIgnoreCase(p.get("CountryName").trim())).findFirst().orElse(null);
                String id = newDevice(device, store);
                // A known profile is only marked pending for this device; verify_mobile signs the
                // device in.
                if (known != null) store.pending.put(id, s(known, "ProfileId"));
                return ok("isNew", known == null ? "1" : "0", "DeviceId", id, "data", obj("profiledata", array(known == null ? List.of() : List.of(known))));
            }
            case "registerprofile": {
                // An existing profile with the same MobileNo is reused and edited, so registering
                // twice does not make a second profile.
                if (p.get("FirstName").isBlank() || p.get("MobileNo").isBlank()) return fail();
                JsonObject profile = Store.find(store.profiles, "MobileNo", p.get("MobileNo").trim());
                if (profile == null) store.profiles.add(profile = obj("ProfileId", store.newId(), "Salutation", "", "FirstName", "", "LastName", "",
                        "eMailAddress", "", "MobileNo", p.get("MobileNo").trim(), "CountryName", "", "CountryId", "", "AboutMe", "", "Occupation", "", "profileImage", ""));
                store.edit(profile, p);
                String id = newDevice(device, store);
                store.pending.put(id, s(profile, "ProfileId"));
                return ok("DeviceId", id, "data", obj("profiledata", array(List.of(profile))));
            }
            case "resend_verification_code": {
                // Four digits with leading zeros, for example 42 becomes 0042; each call replaces
                // the device's previous code.
                String code = String.format("%04d", random.nextInt(10000));
                store.codes.put(device, code);
                System.out.println("Verification code for DeviceId " + device + ": " + code);
                return ok("Success", "True");
            }
            case "verify_mobile": {
                // With no code made for the device the map gives null, so any entry is wrong.
                boolean right = p.get("UserVerificationCode").trim().equals(store.codes.get(device));
                // A right code with nothing pending still replies True but signs nothing in.
                if (right && store.pending.containsKey(device)) store.devices.put(device, store.pending.remove(device));
                return ok("Success", right ? "True" : "False");
            }
            // After editing, this falls into profile_details, where me is known to be non-null.
            case "updateprofile":
                if (me == null) return fail();
                store.edit(me, p);
                // fall through: the reply of profile_details
            case "profile_details":
                return me == null ? fail() : ok("data", obj("profiledata", array(List.of(me))));
            case "getwriterprofiledetails": {
                JsonObject profile = Store.find(store.profiles, "ProfileId", p.get("ProfileId"));
                return profile == null ? fail() : ok("data", obj("dtData", array(List.of(profile))));
            }
            case "writerslist":
                // Only writers of the language, ordered by the chosen sort with providername as
                // the name key.
                return list(store.writers.stream().filter(w -> Store.inLanguage(w, language))
                        .sorted(store.order(sort(p, "name", "recent", "posts", "followers"), "providername", language))
                        .map(w -> store.writerRow(w, language, device)));
            case "alltagslisting":
                return list(store.tags.stream().filter(t -> Store.inLanguage(t, language))
                        .sorted(store.order(sort(p, "name", "recent", "posts", "followers"), "NewsTagName", language))
                        .map(t -> store.tagRow(t, language, device)));
            case "trendingtagslist":
                // Only tags with at least one post count; here SortBy 1 means followers, not name.
                return list(store.tags.stream().filter(t -> Store.inLanguage(t, language) && store.posts(s(t, "NewsTagName"), language) > 0)
                        .sorted(store.order(sort(p, "followers", "name", "posts"), "NewsTagName", language))
                        .map(t -> store.tagRow(t, language, device)));
            case "getnewstagsearch":
                return list(matching(store.tags, "NewsTagName", p.get("SearchText"), language));
            case "getnewtagnameautocomplete":
                // Matching tags come first, then matching writers, in one list.
                return list(Stream.concat(matching(store.tags, "NewsTagName", p.get("SearchVal"), language),
                        matching(store.writers, "providername", p.get("SearchVal"), language)));
            case "getdefaultmenu":
                return list(store.defaultMenu(device, language).stream());
            case "addprofilexdefaultmenu":
                // isDefault reports what toggleFollow returns, so calling it twice with the same
                // name gives back the opposite value the second time.
                return p.get("NewsTagName").isBlank() ? fail() : ok("isDefault", store.toggleFollow(device, p.get("NewsTagName").trim()) ? "1" : "0");
            case "getnewstags":
                return item == null ? fail() : ok("dtData", obj("dtTags", array(strings(item.get("Tags")).stream()
                        .map(t -> obj("TagId", s(store.tag(t, s(item, "LanguageId")), "NewsTagId"), "TagName", t)).collect(Collectors.toList()))));
            case "updatenewstags": {
                // Only the profile that owns the news may change its tags.
                if (item == null || me == null || !s(me, "ProfileId").equals(s(item, "ProfileId"))) return fail();
                JsonArray names = new JsonArray();
                // The comma list is trimmed, blank parts are skipped, a name already taken is not
                // added again, and the result replaces Tags whole.
                for (String t : p.get("Tags").split(","))
                    if (!t.isBlank() && !Store.contains(strings(names), t.trim())) names.add(s(store.tag(t.trim(), s(item, "LanguageId")), "NewsTagName"));
                item.add("Tags", names);
                item.addProperty("UpdatedDate", Store.now());
                return ok();
            }
            case "LoadMoreSubmittedNews":
                // Only this profile's submitted news, newest AddedOn first; an unsigned device
                // gets an empty list rather than a failure.
                return list(store.news.stream().filter(n -> me != null && n.has("SubmittedNewsId") && s(n, "ProfileId").equals(s(me, "ProfileId")))
                        .sorted(Comparator.comparing((JsonObject n) -> s(n, "AddedOn")).reversed())
                        .map(n -> obj("NewsId", s(n, "NewsId"), "SubmittedNewsId", s(n, "SubmittedNewsId"), "NewsTitle", s(n, "NewsTitle"),
                                "AddedOn", s(n, "AddedOn"), "AddedBy", s(n, "NewsProvider"), "PublishStatus", s(n, "PublishStatus"), "NewsText", s(n, "NewsText"),
                                "ImageData", strings(n.get("news_images")).stream().map(i -> base + "images/" + i).collect(Collectors.joining(",")),
                                "HasPages", String.valueOf(Store.hasPages(n)))));
            case "deletesubmittednews":
                // Fails when the device is not signed in or when no submitted news of its profile
                // has that SubmittedNewsId.
                return me != null && store.news.removeIf(n -> n.has("SubmittedNewsId") && s(n, "SubmittedNewsId").equals(p.get("SubmittedNewsId"))
                        && s(n, "ProfileId").equals(s(me, "ProfileId"))) ? ok() : fail();
            case "getNewsDetails":
                return item == null ? fail() : ok("dtData", obj("dtNews", array(List.of(store.newsRow(item, device)))));
            case "getpagesdata": {
                if (item == null) return fail();
                List<JsonObject> pages = Store.rows(item, "Pages");
                String date = s(item, "NewsDate"), writer = s(item, "NewsProvider"), tags = String.join(",", strings(item.get("Tags")));
                // Sequence is the page's 1-based position in Pages; date and writer come from the
                // news item, not the page.
                return list(pages.stream().map(pg -> obj("PageId", s(pg, "PageId"), "NewsId", s(item, "NewsId"), "PageText", s(pg, "PageText"),
                        "Sequence", pages.indexOf(pg) + 1, "AddedBy", writer, "AddedDate", date, "LastModifiedDate", date, "UpdatedBy", writer, "Tags", tags)));
            }
            case "likenewsorcomment":
            case "dislikenewsorcomment": {
                String id = p.get("EntityId");
                // EntityId is looked up among news only, so a comment id fails.
                JsonObject entity = Store.find(store.news, "NewsId", id);
                if (entity == null) return fail();
                boolean like = action.startsWith("like");
                Set<String> liked = store.likes.computeIfAbsent(device, d -> new HashSet<>());
                // The count moves only when the device's set changes: a second like from the same
                // device adds nothing, and a dislike without an earlier like takes nothing away.
                if (like ? liked.add(id) : liked.remove(id)) inc(entity, "ThumbsUpCount", like ? 1 : -1);
                return ok();
            }
            case "addnewsviewcount":
                if (item == null) return fail();
                inc(item, "ViewCount", 1);
                return ok();
            case "addprofilebookmark":
            case "deleteprofilebookmark": {
                if (item == null) return fail();
                // A LinkedHashSet keeps the device's bookmarks in the order they were added.
                Set<String> marks = store.bookmarks.computeIfAbsent(device, d -> new LinkedHashSet<>());
                if (action.startsWith("add")) marks.add(s(item, "NewsId"));
                else marks.remove(s(item, "NewsId"));
                return ok();
            }
            case "reportabusenews":
                if (item == null || p.get("Comment").isBlank()) return fail();
                // Only the device is recorded; the Comment text is required but not kept.
                arrayOf(item, "Reports").add(obj("DeviceId", device));
                return ok();
            case "getnewslist":
                return list(newsRows(store.published(language, n -> true), device));
            case "getnewsbytag": {
                String name = p.get("NewsTagName").trim();
                List<String> followed = store.follows.getOrDefault(device, List.of());
                // following ignores case and uses the names this device follows; otherwise a news
                // row matches by tag or by title text, so an empty name matches every row through
                // the title.
                Predicate<JsonObject> filter = name.equalsIgnoreCase("following") ? n -> followed.stream().anyMatch(f -> Store.tagged(n, f))
                        : n -> Store.tagged(n, name) || s(n, "NewsTitle").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT));
                return list(newsRows(store.published(language, filter), device));
            }
            case "getcommentslist":
                return list(store.comments.stream().filter(c -> s(c, "NewsId").equals(p.get("NewsId")))
                        .sorted(Comparator.comparing((JsonObject c) -> s(c, "CommentUTCDate")).reversed()).map(store::commentRow));
            case "addcomment": {
                // Needs an existing news item, a signed-in device and a non-blank comment.
                if (item == null || me == null || p.get("Comment").isBlank()) return fail();
                JsonObject comment = obj("CommentId", store.newId(), "NewsId", s(item, "NewsId"), "ProfileId", s(me, "ProfileId"),
                        "CommentText", p.get("Comment").trim(), "CommentUTCDate", Store.now());
                store.comments.add(comment);
                return list(Stream.of(store.commentRow(comment)));
            }
            case "submitnews": {
                if (me == null || p.get("NewsTitle").isBlank() || p.get("NewsText").isBlank()) return fail();
                String id = store.newId(), submitted = store.newId(), now = Store.now();
                // New submissions start unpublished with PublishStatus 0; LanguageId defaults to
                // 1, and the trimmed full name leaves no trailing space when the last name is
                // empty.
                store.news.add(obj("NewsId", id, "SubmittedNewsId", submitted, "ProfileId", s(me, "ProfileId"), "PublishStatus", "0",
                        "LanguageId", language.isEmpty() ? "1" : language, "NewsTitle", p.get("NewsTitle").trim(),
                        "NewsText", p.get("NewsText").trim(), "NewsDate", now, "AddedOn", now,
                        "NewsProvider", (s(me, "FirstName") + " " + s(me, "LastName")).trim(), "ProviderProfileId", s(me, "ProfileId"),
                        "Thumb", "nothumb", "ArticleSerialNumber", id, "Tags", new JsonArray(), "news_images", new JsonArray()));
                return ok("NewsId", id, "SubmittedNewsId", submitted);
            }
            default:
                // An unknown Action gives null, which handle sends as 404.
                return null;
        }
    }
}
