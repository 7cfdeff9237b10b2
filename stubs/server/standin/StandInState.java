package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend: its state in memory (members, tokens, SMS codes, devices, catalogs, shelved
 * books, avatars) and one handler per endpoint of shared/server.md. Every answer is computed from that state.
 * Ids: members, tokens, catalogs and shelved books get 32-hex ids. In answers the key "BookId" of a shelved
 * book holds its MyBookId (the app sends that value back as MyBookId); a catalogue book is known by its Isbn.
 */
final class StandInState {
    /** 未分类 (and, in ChangeBooksCatalog, "a new catalog"); the form the app sends. */
    static final String ZERO = "00000000-0000-0000-0000-000000000000";
    /** 正在阅读, a view of the books being read, not a catalog books are filed in. */
    static final String READING = "00000000-0000-0000-0000-000000000001";
    static final String IMAGE_HOST = "https://www.booksite.example/SpongeReadApi/";

    /** A validation failure: answered as Success false with this message. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** An uploaded file part. */
    static class Part {
        final byte[] data;
        final String type;

        Part(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    static class Member {
        final String id = newId();
        final String mobile;
        String name = "", gender = "", avatar = "";
        final List<Catalog> catalogs = new ArrayList<>();
        final List<MyBook> books = new ArrayList<>();
        final Map<Integer, Integer> begunPerYear = new HashMap<>();

        Member(String mobile) {
            this.mobile = mobile;
        }
    }

    static class Catalog {
        final String id = newId();
        final String name, systemId;

        Catalog(String name, String systemId) {
            this.name = name;
            this.systemId = systemId;
        }
    }

    static class MyBook {
        final String id = newId();
        final JsonObject book;
        final String checkinTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String catalogId; // null: 未分类
        int readStatus, readHits, readPages, buyYear, processMode, source, readOrderNo, star;
        double price;
        String content = "", commentId;
        boolean isPrivate;

        MyBook(JsonObject book) {
            this.book = book;
            this.price = book.get("Price").getAsDouble();
        }

        int pages() {
            return book.get("Pages").getAsInt();
        }
    }

    private final Map<String, String> officialCatalogs = new LinkedHashMap<>(); // id → name
    private final Map<String, JsonObject> books = new LinkedHashMap<>(); // isbn → book
    private final Map<String, Member> members = new HashMap<>(); // mobile → member
    private final Map<String, Member> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(); // mobile → code
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Part> avatars = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Path outbox;

    StandInState(Path data, Path outbox) throws IOException {
        this.outbox = outbox;
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : root.getAsJsonArray("Catalogs")) {
            officialCatalogs.put(c.getAsJsonObject().get("BookCatalogId").getAsString(), c.getAsJsonObject().get("Name").getAsString());
        }
        for (JsonElement b : root.getAsJsonArray("Books")) {
            books.put(b.getAsJsonObject().get("Isbn").getAsString(), b.getAsJsonObject());
        }
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    synchronized boolean hasBook(String isbn) {
        return books.containsKey(isbn);
    }

    synchronized Part avatar(String id) {
        return avatars.get(id);
    }

    /** Answers one API call ("Controller/Action"); null for an unknown action. */
    synchronized JsonObject handle(String action, JsonObject q, Map<String, Part> files) {
        try {
            switch (action) {
                case "Device/Report": return report(q);
                case "Device/VerifyToken": return count(ok(), member(q));
                case "Member/SendSmsCode": return sendSmsCode(q);
                case "Member/VerifySms": return verifySms(q);
                case "Member/UpdateProfile": return updateProfile(q, files.get("Avatar"));
                case "Book/ListCatalogs": return listCatalogs(q);
                case "MyBook/InitCatalog": return initCatalog(q);
                case "MyBook/ListBooks": return listBooks(q);
                case "MyBook/AddCatalogs": return addCatalogs(q);
                case "MyBook/RemoveCatalog": return removeCatalog(q);
                case "MyBook/ChangeBooksCatalog": return changeBooksCatalog(q);
                case "MyBook/RemoveBooks": return removeBooks(q);
                case "MyBook/AddBook": return addBook(q);
                case "MyBook/MyBookInfo": return myBookInfo(q);
                case "MyBook/BeginRead": return beginRead(q);
                case "MyBook/ChangeReadProgress": return changeReadProgress(q);
                case "MyBook/WriteComment": return writeComment(q);
                case "MyBook/ModifyBook": return modifyBook(q);
                case "MyBook/TotalBook": return totalBook(q);
                default: return null;
            }
        } catch (Fail f) {
            JsonObject r = new JsonObject();
            r.addProperty("Success", false);
            r.addProperty("ErrorMessage", f.getMessage());
            r.addProperty("ErrorNumber", 1);
            return r;
        }
    }

    // ---- endpoints ----

    private JsonObject report(JsonObject q) {
        String deviceId = str(q, "DeviceId");
        devices.put(deviceId, q);
        return ok();
    }

    private JsonObject sendSmsCode(JsonObject q) {
        String mobile = str(q, "Mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        String line = mobile + " " + code;
        System.out.println("[stand-in SMS] " + line);
        try {
            if (outbox.getParent() != null) Files.createDirectories(outbox.getParent());
            Files.write(outbox, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new Fail("短信发送失败");
        }
        JsonObject r = ok();
        r.addProperty("MobileRegistered", members.containsKey(mobile));
        return r;
    }

    private JsonObject verifySms(JsonObject q) {
        String mobile = str(q, "Mobile");
        String sent = smsCodes.get(mobile);
        if (sent == null) throw new Fail("请先获取验证码");
        if (!sent.equals(str(q, "Code"))) throw new Fail("验证码错误");
        smsCodes.remove(mobile);
        Member m = members.computeIfAbsent(mobile, Member::new);
        String token = newId();
        tokens.put(token, m);
        JsonObject r = ok();
        r.addProperty("Token", token);
        r.addProperty("Avatar", m.avatar);
        return count(r, m);
    }

    private JsonObject updateProfile(JsonObject q, Part avatar) {
        Member m = member(q);
        if (q.has("Name")) m.name = str(q, "Name");
        if (q.has("Gender")) m.gender = str(q, "Gender");
        if (avatar != null) {
            String id = newId();
            avatars.put(id, avatar);
            m.avatar = IMAGE_HOST + "avatar/" + id + ".jpg";
        }
        JsonObject r = ok();
        r.addProperty("Avatar", m.avatar);
        return r;
    }

    private JsonObject listCatalogs(JsonObject q) {
        Member m = member(q);
        boolean all = !"false".equalsIgnoreCase(str(q, "IsAll"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> c : officialCatalogs.entrySet()) {
            if (all || official(m, c.getKey()) == null) list.add(catalogName(c.getKey(), c.getValue()));
        }
        JsonObject r = ok();
        r.add("Catalogs", list);
        return r;
    }

    private JsonObject initCatalog(JsonObject q) {
        Member m = member(q);
        List<String> ids = list(q, "Catalogs");
        checkOfficial(ids);
        for (String id : ids) addOfficial(m, id);
        return count(ok(), m);
    }

    private JsonObject listBooks(JsonObject q) {
        Member m = member(q);
        String keyword = str(q, "Keyword");
        JsonArray list = new JsonArray();
        if (keyword.isEmpty()) {
            list.add(catalog(READING, "正在阅读", books(m, b -> b.readStatus == 1 || b.readStatus == 3)));
            list.add(catalog(ZERO, "未分类", books(m, b -> b.catalogId == null)));
            for (Catalog c : m.catalogs) list.add(catalog(c.id, c.name, books(m, b -> c.id.equals(b.catalogId))));
        } else {
            list.add(catalog(null, "搜索结果", books(m, b -> text(b.book, "Title").contains(keyword) || text(b.book, "Author").contains(keyword))));
        }
        JsonObject r = ok();
        r.add("Catalogs", list);
        return r;
    }

    private JsonObject addCatalogs(JsonObject q) {
        Member m = member(q);
        List<String> systemIds = list(q, "SystemCatalogIds");
        List<String> names = new ArrayList<>();
        if (q.has("Names") && q.get("Names").isJsonArray()) {
            for (JsonElement n : q.getAsJsonArray("Names")) {
                String name = n.isJsonObject() ? str(n.getAsJsonObject(), "Name").trim() : "";
                if (name.isEmpty()) throw new Fail("类别名称不能为空");
                names.add(name);
            }
        }
        if (systemIds.isEmpty() && names.isEmpty()) throw new Fail("请选择或添加类别");
        checkOfficial(systemIds);
        JsonArray created = new JsonArray();
        for (String id : systemIds) {
            Catalog c = addOfficial(m, id);
            if (c != null) created.add(catalogName(c.id, c.name));
        }
        for (String name : names) {
            Catalog c = new Catalog(name, null);
            m.catalogs.add(c);
            created.add(catalogName(c.id, c.name));
        }
        JsonObject r = ok();
        r.add("Catalogs", created);
        return r;
    }

    private JsonObject removeCatalog(JsonObject q) {
        Member m = member(q);
        String id = str(q, "MyBookCatalogId");
        if (id.equals(ZERO) || id.equals(READING)) throw new Fail("此类别不能删除");
        Catalog c = catalog(m, id);
        for (MyBook b : m.books) {
            if (id.equals(b.catalogId)) b.catalogId = null;
        }
        m.catalogs.remove(c);
        return ok();
    }

    private JsonObject changeBooksCatalog(JsonObject q) {
        Member m = member(q);
        List<MyBook> moved = myBooks(m, list(q, "MyBookIds"));
        String id = str(q, "MyBookCatalogId");
        Catalog target;
        if (id.equals(ZERO)) {
            String name = str(q, "Name").trim();
            if (name.isEmpty()) throw new Fail("类别名称不能为空");
            target = new Catalog(name, null);
            m.catalogs.add(target);
        } else {
            target = catalog(m, id);
        }
        for (MyBook b : moved) b.catalogId = target.id;
        JsonArray list = new JsonArray();
        list.add(catalog(target.id, target.name, books(m, b -> target.id.equals(b.catalogId))));
        JsonObject r = ok();
        r.add("Catalogs", list);
        return r;
    }

    private JsonObject removeBooks(JsonObject q) {
        Member m = member(q);
        m.books.removeAll(myBooks(m, list(q, "MyBookIds")));
        return ok();
    }

    private JsonObject addBook(JsonObject q) {
        Member m = member(q);
        String isbn = str(q, "Isbn").trim();
        JsonObject book = books.get(isbn);
        if (book == null) throw new Fail("没有找到这本书的信息");
        for (MyBook b : m.books) {
            if (isbn.equals(text(b.book, "Isbn"))) throw new Fail("这本书已经在书架上了");
        }
        String catalogId = str(q, "MyBookCatalogId");
        MyBook b = new MyBook(book);
        b.catalogId = catalogId.isEmpty() || catalogId.equals(ZERO) || catalogId.equals(READING) ? null : catalog(m, catalogId).id;
        m.books.add(b);
        return info(m, b);
    }

    private JsonObject myBookInfo(JsonObject q) {
        Member m = member(q);
        return info(m, myBook(m, str(q, "MyBookId")));
    }

    private JsonObject beginRead(JsonObject q) {
        Member m = member(q);
        MyBook b = myBook(m, str(q, "MyBookId"));
        if (b.readStatus == 1 || b.readStatus == 3) throw new Fail("这本书正在阅读");
        b.readStatus = b.readStatus == 2 ? 3 : 1;
        b.readPages = 0;
        b.readOrderNo = m.begunPerYear.merge(LocalDate.now().getYear(), 1, Integer::sum);
        return ok();
    }

    private JsonObject changeReadProgress(JsonObject q) {
        Member m = member(q);
        MyBook b = myBook(m, str(q, "MyBookId"));
        if (b.readStatus != 1 && b.readStatus != 3) throw new Fail("请先开始阅读");
        int pages = Math.max(0, Math.min(number(q, "ReadPages", "页数不正确"), b.pages()));
        b.readPages = pages;
        if (pages == b.pages()) {
            b.readStatus = 2;
            b.readHits++;
        }
        return ok();
    }

    private JsonObject writeComment(JsonObject q) {
        Member m = member(q);
        MyBook b = myBook(m, str(q, "MyBookId"));
        int star = number(q, "Star", "星级不正确");
        if (star < 0 || star > 5) throw new Fail("星级不正确");
        b.content = str(q, "Content");
        b.star = star;
        b.isPrivate = "true".equalsIgnoreCase(str(q, "IsPrivate"));
        if (b.commentId == null) b.commentId = newId();
        return ok();
    }

    private JsonObject modifyBook(JsonObject q) {
        Member m = member(q);
        MyBook b = myBook(m, str(q, "MyBookId"));
        // check everything first, then store
        String catalogId = b.catalogId;
        if (q.has("CatalogId")) {
            String id = str(q, "CatalogId");
            catalogId = id.isEmpty() || id.equals(ZERO) || id.equals(READING) ? null : catalog(m, id).id;
        }
        int buyYear = q.has("BuyYear") ? number(q, "BuyYear", "购买年份不正确") : b.buyYear;
        double price = b.price;
        if (q.has("BuyPrice")) {
            String text = str(q, "BuyPrice").trim();
            try {
                price = text.isEmpty() ? 0 : Double.parseDouble(text);
            } catch (NumberFormatException e) {
                throw new Fail("价格格式不正确");
            }
            if (price < 0) throw new Fail("价格格式不正确");
        }
        int mode = q.has("ProcessModeAfterRead") ? number(q, "ProcessModeAfterRead", "阅读后处理方式不正确") : b.processMode;
        if (mode != 0 && mode != 1 && mode != 2 && mode != 4 && mode != 8 && mode != 16) throw new Fail("阅读后处理方式不正确");
        int source = q.has("Source") ? number(q, "Source", "书籍来源不正确") : b.source;
        if (source < 0 || source > 3) throw new Fail("书籍来源不正确");
        b.catalogId = catalogId;
        b.buyYear = buyYear;
        b.price = price;
        b.processMode = mode;
        b.source = source;
        return ok();
    }

    private JsonObject totalBook(JsonObject q) {
        Member m = member(q);
        // years newest first, 0 (unknown) last
        TreeMap<Integer, List<MyBook>> years = new TreeMap<>((a, c) -> a == 0 ? (c == 0 ? 0 : 1) : c == 0 ? -1 : c - a);
        for (MyBook b : m.books) years.computeIfAbsent(b.buyYear, y -> new ArrayList<>()).add(b);
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, List<MyBook>> y : years.entrySet()) {
            JsonObject e = new JsonObject();
            e.addProperty("Year", y.getKey());
            e.addProperty("BookCount", y.getValue().size());
            e.addProperty("TotalPrice", Math.round(y.getValue().stream().mapToDouble(b -> b.price).sum() * 100) / 100.0);
            e.add("Books", entries(y.getValue()));
            list.add(e);
        }
        JsonObject r = ok();
        r.addProperty("TotalBook", m.books.size());
        r.addProperty("Read", books(m, b -> b.readStatus == 2).size());
        r.addProperty("BeRead", books(m, b -> b.readStatus == 1 || b.readStatus == 3).size());
        r.addProperty("UnRead", books(m, b -> b.readStatus == 0).size());
        r.add("TotalBooks", list);
        return r;
    }

    // ---- helpers ----

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        r.addProperty("ErrorNumber", 0);
        return r;
    }

    private static JsonObject count(JsonObject r, Member m) {
        r.addProperty("CatalogCount", m.catalogs.size());
        return r;
    }

    private Member member(JsonObject q) {
        Member m = tokens.get(str(q, "Token"));
        if (m == null) throw new Fail("登录已失效，请重新登录");
        return m;
    }

    private static Catalog catalog(Member m, String id) {
        for (Catalog c : m.catalogs) {
            if (c.id.equals(id)) return c;
        }
        throw new Fail("类别不存在");
    }

    private static Catalog official(Member m, String systemId) {
        for (Catalog c : m.catalogs) {
            if (systemId.equals(c.systemId)) return c;
        }
        return null;
    }

    private void checkOfficial(List<String> ids) {
        for (String id : ids) {
            if (!officialCatalogs.containsKey(id)) throw new Fail("类别不存在");
        }
    }

    /** Gives the member the official catalog; null if the member has it already. */
    private Catalog addOfficial(Member m, String systemId) {
        if (official(m, systemId) != null) return null;
        Catalog c = new Catalog(officialCatalogs.get(systemId), systemId);
        m.catalogs.add(c);
        return c;
    }

    private static MyBook myBook(Member m, String id) {
        for (MyBook b : m.books) {
            if (b.id.equals(id)) return b;
        }
        throw new Fail("书架上没有这本书");
    }

    private static List<MyBook> myBooks(Member m, List<String> ids) {
        List<MyBook> list = new ArrayList<>();
        for (String id : ids) list.add(myBook(m, id));
        return list;
    }

    private static List<MyBook> books(Member m, Predicate<MyBook> which) {
        return m.books.stream().filter(which).collect(Collectors.toList());
    }

    private static JsonObject catalogName(String id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("BookCatalogId", id);
        c.addProperty("Name", name);
        return c;
    }

    private static JsonObject catalog(String id, String name, List<MyBook> books) {
        JsonObject c = new JsonObject();
        c.addProperty("BookCount", books.size());
        c.addProperty("BookCatalogId", id);
        c.addProperty("Name", name);
        c.add("Books", entries(books));
        return c;
    }

    private static JsonArray entries(List<MyBook> books) {
        JsonArray list = new JsonArray();
        for (MyBook b : books) list.add(entry(b));
        return list;
    }

    /** A shelved book as the lists show it: the book's data plus this shelf's state. */
    private static JsonObject entry(MyBook b) {
        JsonObject e = new JsonObject();
        e.addProperty("BookId", b.id);
        for (Map.Entry<String, JsonElement> f : b.book.entrySet()) e.add(f.getKey(), f.getValue());
        e.addProperty("IconUrl", IMAGE_HOST + "cover/" + text(b.book, "Isbn") + ".png");
        e.addProperty("Price", b.price);
        e.addProperty("StarRate", b.star);
        e.addProperty("CommentCount", b.commentId == null ? 0 : 1);
        e.addProperty("CheckinTime", b.checkinTime);
        e.addProperty("Status", 1);
        e.addProperty("ReadStatus", b.readStatus);
        e.addProperty("ReadPages", b.readPages);
        return e;
    }

    /** MyBookInfo (also the AddBook answer): Success plus the entry, its catalog, reading state and its one comment. */
    private JsonObject info(Member m, MyBook b) {
        JsonObject r = ok();
        for (Map.Entry<String, JsonElement> f : entry(b).entrySet()) r.add(f.getKey(), f.getValue());
        r.addProperty("MemberId", m.id);
        r.addProperty("BookCatalogId", b.catalogId == null ? ZERO : b.catalogId);
        r.addProperty("BookCatalogName", b.catalogId == null ? "未分类" : catalog(m, b.catalogId).name);
        r.addProperty("ReadHits", b.readHits);
        r.addProperty("AfterReadProcessMode", b.processMode);
        r.addProperty("BuyYear", b.buyYear);
        r.addProperty("Source", b.source);
        r.addProperty("ReadOrderNo", b.readOrderNo);
        JsonObject comment = new JsonObject();
        comment.addProperty("CommentId", b.commentId);
        comment.addProperty("MemberId", m.id);
        comment.addProperty("BookId", b.id);
        comment.addProperty("Content", b.content);
        comment.addProperty("IsPrivate", b.isPrivate);
        comment.addProperty("Star", b.star);
        comment.addProperty("Status", 1);
        JsonArray comments = new JsonArray();
        comments.add(comment);
        r.add("Comments", comments);
        return r;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A request field as text ("" when absent); a key sent twice (an array) gives its first value. */
    static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        if (e != null && e.isJsonArray()) e = e.getAsJsonArray().size() > 0 ? e.getAsJsonArray().get(0) : null;
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A request field as a list: an array, one plain value, or nothing. */
    private static List<String> list(JsonObject q, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = q.get(key);
        if (e == null || e.isJsonNull()) return list;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) list.add(x.getAsString());
        } else {
            list.add(e.getAsString());
        }
        return list;
    }

    private static int number(JsonObject q, String key, String message) {
        try {
            return Integer.parseInt(str(q, key).trim());
        } catch (NumberFormatException e) {
            throw new Fail(message);
        }
    }
}
