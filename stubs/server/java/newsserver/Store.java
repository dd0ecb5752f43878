/*
 * Part of the replacement of the app's news server (see NewsServer): its store, seeded from
 * stubs/server/data.json, held in memory and changed by the requests.
 */
package newsserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import static newsserver.Json.*;

final class Store {
    final JsonObject app;
    final List<JsonObject> captions, countries, profiles, writers, tags, news, comments, bloggers;
    final List<String> places;
    /** DeviceId: the tag and writer names it follows, in the order followed. */
    final Map<String, List<String>> follows = new HashMap<>();
    /** DeviceId: ids of the news it bookmarked; ids of the news it liked. */
    final Map<String, Set<String>> bookmarks = new HashMap<>(), likes = new HashMap<>();
    /** DeviceId: ProfileId signed in, ProfileId awaiting the code, last code made; ProfileId: push id. */
    final Map<String, String> devices = new HashMap<>(), pending = new HashMap<>(), codes = new HashMap<>(), pushIds = new HashMap<>();
    private int nextId = 1000;

    Store(JsonObject seed) {
        app = seed.getAsJsonObject("app");
        captions = rows(seed, "captions");
        countries = rows(seed, "countries");
        profiles = rows(seed, "profiles");
        writers = rows(seed, "writers");
        tags = rows(seed, "tags");
        news = rows(seed, "news");
        comments = rows(seed, "comments");
        bloggers = rows(seed, "bloggers");
        places = strings(seed.get("places"));
        seed.getAsJsonObject("follows").entrySet().forEach(e -> follows.put(e.getKey(), strings(e.getValue())));
    }

    static List<JsonObject> rows(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        arrayOf(o, key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** The server's time, in the form of its dates (UTC). */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        return list.stream().filter(o -> value.equalsIgnoreCase(s(o, key))).findFirst().orElse(null);
    }

    /** The profile the device signed in to, or null. */
    JsonObject profile(String device) {
        return find(profiles, "ProfileId", devices.get(device));
    }

    /** Sets the profile's fields that the parameters name. */
    void edit(JsonObject profile, Params p) {
        String[][] fields = {{"FirstName", "FirstName"}, {"LastName", "LastName"}, {"EmailId", "eMailAddress"}, {"CountryName", "CountryName"}};
        for (String[] f : fields) if (p.containsKey(f[0])) profile.addProperty(f[1], p.get(f[0]).trim());
        JsonObject country = find(countries, "CountryName", s(profile, "CountryName"));
        profile.addProperty("CountryId", country == null ? "" : s(country, "CountryId"));
    }

    static boolean inLanguage(JsonObject o, String language) {
        return language.isEmpty() || language.equals(s(o, "LanguageId"));
    }

    /** The news item carries the name as a tag or as its writer. */
    static boolean tagged(JsonObject item, String name) {
        return name.equalsIgnoreCase(s(item, "NewsProvider")) || contains(strings(item.get("Tags")), name);
    }

    static boolean contains(List<String> names, String name) {
        return names.stream().anyMatch(name::equalsIgnoreCase);
    }

    static boolean hasPages(JsonObject item) {
        return arrayOf(item, "Pages").size() > 0;
    }

    /** Published news (PublishStatus absent or "1") of a language ("" for all), newest first. */
    List<JsonObject> published(String language, Predicate<JsonObject> filter) {
        return news.stream().filter(n -> s(n, "PublishStatus").matches("1?") && inLanguage(n, language) && filter.test(n))
                .sorted(Comparator.comparing((JsonObject n) -> s(n, "NewsDate")).reversed()).collect(Collectors.toList());
    }

    /** Published news of the same language sharing tags or the writer, most shared first. */
    List<JsonObject> related(JsonObject item) {
        List<String> own = strings(item.get("Tags"));
        ToIntFunction<JsonObject> shared = n -> (int) strings(n.get("Tags")).stream().filter(t -> contains(own, t)).count()
                + (s(n, "NewsProvider").equalsIgnoreCase(s(item, "NewsProvider")) ? 1 : 0);
        return published(s(item, "LanguageId"), n -> n != item && shared.applyAsInt(n) > 0).stream()
                .sorted(Comparator.comparingInt(shared).reversed()).collect(Collectors.toList());
    }

    boolean follows(String device, String name) {
        return contains(follows.getOrDefault(device, List.of()), name);
    }

    int followers(String name) {
        return (int) follows.values().stream().filter(names -> contains(names, name)).count();
    }

    /** Follows the name for the device, or stops following it: true when it is followed now. */
    boolean toggleFollow(String device, String name) {
        List<String> names = follows.computeIfAbsent(device, d -> new ArrayList<>());
        if (names.removeIf(name::equalsIgnoreCase)) return false;
        names.add(name);
        return true;
    }

    static JsonObject named(List<JsonObject> list, String key, String name, String language) {
        return list.stream().filter(o -> inLanguage(o, language) && name.equalsIgnoreCase(s(o, key))).findFirst().orElse(null);
    }

    /** The tag of the name in the language, made when there is none. */
    JsonObject tag(String name, String language) {
        JsonObject tag = named(tags, "NewsTagName", name, language);
        if (tag == null) tags.add(tag = obj("NewsTagId", newId(), "NewsTagName", name, "NewsTagVerified", "0", "LanguageId", language));
        return tag;
    }

    /** The device's follows that are tags or writers of the language, or of no language known here. */
    List<JsonObject> defaultMenu(String device, String language) {
        List<JsonObject> rows = new ArrayList<>();
        for (String name : follows.getOrDefault(device, List.of())) {
            JsonObject tag = named(tags, "NewsTagName", name, language), writer = named(writers, "providername", name, language);
            if (tag == null && writer == null && (find(tags, "NewsTagName", name) != null || find(writers, "providername", name) != null)) continue;
            JsonObject known = tag != null ? tag : writer;
            rows.add(obj("NewsTagId", known == null ? "0" : s(known, "NewsTagId"), "NewsTagName", name,
                    "DisplaySequence", rows.size() + 1, "isProfileTag", tag == null && writer != null ? "1" : "0"));
        }
        return rows;
    }

    /** Published news of the language carrying the name as a tag or as its writer: how many. */
    int posts(String name, String language) {
        return published(language, n -> tagged(n, name)).size();
    }

    /** Rows by the name under key, case ignored. */
    static Comparator<JsonObject> byName(String key) {
        return Comparator.comparing((JsonObject o) -> s(o, key), String.CASE_INSENSITIVE_ORDER);
    }

    /** The order of a tag or writer list: "name", else most "recent" post, "posts" or "followers" first. */
    Comparator<JsonObject> order(String by, String key, String language) {
        Comparator<JsonObject> most;
        switch (by) {
            case "recent":
                most = Comparator.comparing(o -> published(language, n -> tagged(n, s(o, key))).stream().map(n -> s(n, "NewsDate")).findFirst().orElse(""));
                break;
            case "posts":
                most = Comparator.comparingInt(o -> posts(s(o, key), language));
                break;
            case "followers":
                most = Comparator.comparingInt(o -> followers(s(o, key)));
                break;
            default:
                return byName(key);
        }
        return most.reversed().thenComparing(byName(key));
    }

    JsonObject tagRow(JsonObject tag, String language, String device) {
        String name = s(tag, "NewsTagName");
        return obj("NewsTagId", s(tag, "NewsTagId"), "NewsTagName", name, "NewsTagVerified", s(tag, "NewsTagVerified"),
                "UsedCount", news.stream().filter(n -> inLanguage(n, language) && tagged(n, name)).count(),
                "NewsCount", posts(name, language), "FollowCount", followers(name),
                "isDefault", follows(device, name) ? "1" : "0");
    }

    JsonObject writerRow(JsonObject writer, String language, String device) {
        String name = s(writer, "providername");
        JsonObject profile = find(profiles, "ProfileId", s(writer, "ProviderProfileId"));
        return obj("providername", name, "MobileNo", s(writer, "MobileNo"), "NewsCount", posts(name, language),
                "profileImage", profile == null ? "" : s(profile, "profileImage"), "NewsTagId", s(writer, "NewsTagId"),
                "isDefault", follows(device, name) ? "1" : "0", "FavCount", followers(name), "ProviderProfileId", s(writer, "ProviderProfileId"));
    }

    private static final String[] NEWS_TEXTS = {"NewsId", "NewsTitle", "NewsSubTitle", "NewsDescription", "NewsText", "NewsDate",
            "NewsProvider", "ProviderProfileId", "Thumb", "ArticleSerialNumber", "SectionId", "SectionName", "ReadMoreLink"};

    /** A news item with NewsItem's field names, as the device sees it. */
    JsonObject newsRow(JsonObject item, String device) {
        String id = s(item, "NewsId");
        JsonObject row = new JsonObject();
        for (String key : NEWS_TEXTS) row.addProperty(key, s(item, key));
        return put(row, "UpdatedDate", s(item, s(item, "UpdatedDate").isEmpty() ? "NewsDate" : "UpdatedDate"),
                "NewsDataTags", String.join(",", strings(item.get("Tags"))), "news_images", arrayOf(item, "news_images"),
                "ViewCount", n(item, "ViewCount"), "ThumbsUpCount", n(item, "ThumbsUpCount"), "ThumbsDownCount", n(item, "ThumbsDownCount"),
                "CommentsCount", comments.stream().filter(c -> id.equals(s(c, "NewsId"))).count(),
                "ReportedAbuse", rows(item, "Reports").stream().anyMatch(r -> device.equals(s(r, "DeviceId"))) ? "1" : "0",
                "HasPages", String.valueOf(hasPages(item)), "isVideoNews", "False",
                "isFavorate", bookmarks.getOrDefault(device, Set.of()).contains(id));
    }

    /** A comment with the fields of the app's Comments that the app reads: the writer's name and the text. */
    JsonObject commentRow(JsonObject comment) {
        JsonObject profile = find(profiles, "ProfileId", s(comment, "ProfileId"));
        if (profile == null) profile = new JsonObject();
        return obj("FirstName", s(profile, "FirstName"), "LastName", s(profile, "LastName"), "CommentText", s(comment, "CommentText"));
    }
}
