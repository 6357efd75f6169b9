// Stand-in for the app's backend server (see the class comment below).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's backend server: answers each request of model/net/ApiService with
 * {code, msg, data}, computed from data.json beside this file (a fresh copy at each start; data() is
 * the live copy). Papers (chapters, mode 1, with child chapters by parent_id; exams, mode 2 and 3)
 * share one id space; records hold the user's answers per paper; "wrong" is the wrong-question list.
 * Every /img/ address answers with one plain placeholder PNG (image.png).
 */
public class BackendServer {
    private final HttpServer server;
    private final JsonObject data = new Gson().fromJson(new InputStreamReader(
            BackendServer.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8), JsonObject.class);

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer backend = new BackendServer(server);
            server.createContext("/api/", backend::handle);
            server.createContext("/videos/", new VideoHandler());
            server.createContext("/img/", ex -> send(ex, "image/png", BackendServer.class.getResourceAsStream("/backend/image.png").readAllBytes()));
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public JsonObject data() {
        return data;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, Integer> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery() + "&" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : query.split("&")) {
            String[] kv = URLDecoder.decode(pair, "UTF-8").split("=");
            if (kv.length == 2) p.put(kv[0], Integer.parseInt(kv[1]));
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        JsonObject answer;
        switch (ex.getRequestURI().getPath()) {
            case "/api/shop/data": answer = ok(data.get("shop")); break;
            case "/api/exam/list": answer = examList(p.get("mode"), p.get("page"), p.get("limit"), p.get("subject_id"), p.get("menu_id")); break;
            case "/api/exam/questions": answer = questions(p.get("id"), p.get("is_parse") == 1, base); break;
            case "/api/exam/start_again": answer = startAgain(p.get("id")); break;
            case "/api/question/my_bank": answer = myBank(); break;
            case "/api/question/error_list": answer = errorList(p.get("limit"), p.get("subject_id"), base); break;
            default: answer = fail(404, "接口不存在");
        }
        send(ex, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject examList(int mode, int page, int limit, int subjectId, int menuId) {
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (num(paper, "mode") == mode && (subjectId == 0 || num(paper, "subject_id") == subjectId)
                    && (menuId == 0 || num(paper, "menu_id") == menuId)) all.add(paper);
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            JsonObject paper = all.get(i).getAsJsonObject();
            JsonObject row = head(paper);
            JsonObject record = record(num(paper, "id"), -1);
            double total = totalScore(paper);
            row.addProperty("question_count", questionIds(paper).size());
            row.addProperty("total_score", total == Math.rint(total) ? String.valueOf((long) total) : String.valueOf(total));
            row.addProperty("do_question_number", record == null ? 0 : record.getAsJsonObject("answers").size());
            row.add("subUserRecordExam", recordBean(record, paper));
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("last_page", Math.max(1, (all.size() + limit - 1) / limit));
        result.add("data", rows);
        return ok(result);
    }

    private JsonObject questions(int id, boolean isParse, String base) {
        JsonObject paper = find("papers", id);
        if (paper == null) return fail(400, "试卷不存在");
        JsonObject answers = new JsonObject();
        // The parse shows all the answers given; a plain load carries those of the unfinished record.
        for (int pid : isParse ? family(paper) : Set.of(id)) {
            JsonObject record = record(pid, isParse ? -1 : 0);
            if (record != null) record.getAsJsonObject("answers").entrySet().forEach(a -> answers.add(a.getKey(), a.getValue()));
        }
        return ok(questionList(id, paper.get("title").getAsString(), questionIds(paper), answers, base));
    }

    /** Clears the user's records of the paper. */
    private JsonObject startAgain(int id) {
        if (find("papers", id) == null) return fail(400, "试卷不存在");
        JsonArray records = data.getAsJsonArray("records");
        for (int i = records.size() - 1; i >= 0; i--) {
            if (num(records.get(i).getAsJsonObject(), "paper_id") == id) records.remove(i);
        }
        return ok(new JsonPrimitive("已重新开始"));
    }

    private JsonObject myBank() {
        JsonObject bank = new JsonObject();
        bank.addProperty("wrong_number", data.getAsJsonArray("wrong").size());
        JsonObject subject = new JsonObject();
        JsonObject current = find("subjects", num(data, "current_subject_id"));
        if (current != null) {
            int sid = num(current, "id"), total = 0;
            for (JsonElement q : data.getAsJsonArray("questions")) {
                if (num(q.getAsJsonObject(), "subject_id") == sid) total++;
            }
            Set<String> done = new LinkedHashSet<>();
            for (JsonElement r : data.getAsJsonArray("records")) {
                JsonObject paper = find("papers", num(r.getAsJsonObject(), "paper_id"));
                if (num(paper, "subject_id") == sid) done.addAll(r.getAsJsonObject().getAsJsonObject("answers").keySet());
            }
            subject.addProperty("id", sid);
            subject.addProperty("subject_id", sid);
            subject.addProperty("bank_id", num(current, "bank_id"));
            subject.add("title", current.get("title"));
            subject.addProperty("question_number", total);
            subject.addProperty("done_question_number", done.size());
        }
        bank.add("subject", subject);
        JsonArray rows = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("my_bank")) rows.add(bankRow(find("papers", id.getAsInt())));
        bank.add("data", rows);
        return ok(bank);
    }

    private JsonObject errorList(int limit, int subjectId, String base) {
        JsonArray ids = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("wrong")) {
            if (ids.size() < limit && (subjectId <= 0 || num(find("questions", id.getAsInt()), "subject_id") == subjectId)) ids.add(id);
        }
        return ok(questionList(0, "错题本", ids, new JsonObject(), base));
    }

    /** A row of my question bank; a chapter carries its child chapters. */
    private JsonObject bankRow(JsonObject paper) {
        JsonObject row = head(paper);
        JsonObject subject = find("subjects", num(paper, "subject_id"));
        int id = num(paper, "id"), done = 0;
        for (int pid : family(paper)) {
            JsonObject record = record(pid, -1);
            if (record != null) done += record.getAsJsonObject("answers").size();
        }
        row.add("mode", paper.get("mode"));
        row.add("subject_id", paper.get("subject_id"));
        row.add("bank_id", subject.get("bank_id"));
        row.add("subject_title", subject.get("title"));
        row.addProperty("question_number", questionIds(paper).size());
        row.addProperty("done_question_number", done);
        row.addProperty("total_score", totalScore(paper));
        JsonObject open = record(id, 0), finished = record(id, 1);
        row.addProperty("exam_id", open == null ? 0 : num(open, "id"));
        row.add("subUserRecordExam", finished == null ? JsonNull.INSTANCE : recordBean(finished, paper));
        JsonArray children = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("papers")) {
            if (num(e.getAsJsonObject(), "parent_id") == id) children.add(bankRow(e.getAsJsonObject()));
        }
        if (children.size() > 0) row.add("children", children);
        return row;
    }

    private JsonObject head(JsonObject paper) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "price", "is_must_buy", "goods_sn", "answer_time"}) {
            row.add(key, paper.has(key) ? paper.get(key) : new JsonPrimitive(0));
        }
        return row;
    }

    /** The paper's last record (isEnd -1 = any, else only one with that is_end), or null. */
    private JsonObject record(int paperId, int isEnd) {
        JsonObject found = null;
        for (JsonElement e : data.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "paper_id") == paperId && (isEnd < 0 || num(r, "is_end") == isEnd)) found = r;
        }
        return found;
    }

    /** The record as a QuestionSubUserRecordExam; none gives one with id 0. */
    private JsonObject recordBean(JsonObject record, JsonObject paper) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", num(record, "id"));
        bean.addProperty("chapter_id", String.valueOf(num(paper, "id")));
        bean.addProperty("subject_id", String.valueOf(num(paper, "subject_id")));
        bean.addProperty("bank_id", String.valueOf(num(find("subjects", num(paper, "subject_id")), "bank_id")));
        bean.addProperty("use_time", num(record, "use_time"));
        bean.addProperty("is_end", num(record, "is_end"));
        bean.addProperty("score", num(record, "score"));
        return bean;
    }

    /** The question ids of the paper and of its child chapters. */
    private JsonArray questionIds(JsonObject paper) {
        JsonArray ids = new JsonArray();
        for (int pid : family(paper)) {
            for (JsonElement q : find("papers", pid).getAsJsonArray("questions")) {
                if (!ids.contains(q)) ids.add(q);
            }
        }
        return ids;
    }

    private Set<Integer> family(JsonObject paper) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(num(paper, "id"));
        for (JsonElement e : data.getAsJsonArray("papers")) {
            if (num(e.getAsJsonObject(), "parent_id") == num(paper, "id")) ids.addAll(family(e.getAsJsonObject()));
        }
        return ids;
    }

    private double totalScore(JsonObject paper) {
        double total = 0;
        for (JsonElement id : questionIds(paper)) total += find("questions", id.getAsInt()).get("score").getAsDouble();
        return total;
    }

    /** A QuestionListBean; answers (question id -> chosen keys, or a fill-in's texts) give is_checked / my_answer. */
    private JsonObject questionList(int id, String title, JsonArray ids, JsonObject answers, String base) {
        JsonArray list = new JsonArray();
        for (JsonElement qid : ids) {
            JsonObject q = find("questions", qid.getAsInt()), bean = new JsonObject();
            JsonArray answer = answers.has(qid.getAsString()) ? answers.getAsJsonArray(qid.getAsString()) : new JsonArray();
            boolean fill = num(q, "type_id") == 5;
            JsonArray options = new JsonArray();
            for (int i = 0; i < q.getAsJsonArray("options").size(); i++) {
                JsonObject o = q.getAsJsonArray("options").get(i).getAsJsonObject(), option = new JsonObject();
                String mine = fill && i < answer.size() ? answer.get(i).getAsString() : "";
                boolean checked = fill ? !mine.isEmpty() : answer.contains(o.get("key"));
                option.add("key", o.get("key"));
                option.add("option", o.get("option"));
                option.addProperty("is_checked", checked);
                // A blank is right as the answer itself, or when the saved text matches it.
                option.addProperty("is_correct", fill ? !checked || mine.trim().equals(o.get("option").getAsString()) : o.get("is_correct").getAsBoolean());
                option.addProperty("my_answer", mine);
                JsonArray imgs = new JsonArray();
                if (o.has("imgs")) o.getAsJsonArray("imgs").forEach(img -> imgs.add(base + img.getAsString()));
                option.add("imgs", imgs);
                options.add(option);
            }
            bean.add("id", qid);
            bean.add("type_id", q.get("type_id"));
            bean.add("title", q.get("title"));
            bean.add("options", options);
            list.add(bean);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("title", title);
        bean.add("list", list);
        return bean;
    }

    private JsonObject find(String table, int id) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static int num(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = fail(200, "success");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", JsonNull.INSTANCE);
        return answer;
    }
}
