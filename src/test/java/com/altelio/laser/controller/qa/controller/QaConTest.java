/*
 * Drives the question, reply, category and dictionary web endpoints end to end through MockMvc.
 * The Spring Boot context is backed by an in-memory H2 database, and each JSON response is read as
 * a tree. Within a test, every request shares one MockHttpSession, so after login the later calls
 * act as that session user. The database lives on across tests, so each test finds its own rows
 * again by distinctive content rather than by known ids. JUnit creates a new instance per test
 * method, which gives each test a fresh, empty session.
 */
package com.altelio.laser.controller.qa.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 问答、答复、分类与字典的各个接口, 经由真实的上下文与内存数据库
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:qa")
@AutoConfigureMockMvc
class QaConTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Each test method starts without a user because this field belongs to the instance.
     * saveAndReplyNeedSession relies on that to act anonymously.
     */
    private final MockHttpSession session = new MockHttpSession();

    private JsonNode call(String path, String... params) throws Exception {
        // A path without a leading slash is taken as relative to /web/qa/. For example,
        // "bug/getBug.json" becomes /web/qa/bug/getBug.json, while "/stub/login.json" is used as
        // given.
        MockHttpServletRequestBuilder request = post(path.startsWith("/") ? path : "/web/qa/" + path).session(session);
        // params alternate name and value, so ("bugId", "7", "dataState", "1") sets two
        // parameters. An odd count reads past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // Every call must answer with status 200, even when the operation fails; success or
        // failure is read from the body's success flag. Decoding as UTF-8 keeps the Chinese
        // category texts intact. The tests treat a missing record's body as a missing node.
        return new ObjectMapper().readTree(mockMvc.perform(request).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    private void login() throws Exception {
        // Puts these six values into the session user. Later saves in the same test draw their
        // user fields from it.
        assertOk(call("/stub/login.json", "userCode", "u1", "userName", "Ann", "userPcode", "p1",
                "userQq", "123", "userEmial", "ann@example.com", "userTel", "555"));
    }

    private static void assertOk(JsonNode result) {
        assertTrue(result.get("success").asBoolean(), result.toString());
    }

    private static void assertFails(JsonNode result) {
        assertFalse(result.get("success").asBoolean(), result.toString());
    }

    /** 按唯一内容查到的第一条问题 */
    private JsonNode findBug(String content) throws Exception {
        // Returns the first row of the matching page. Contents are unique, so that row is the one
        // just saved. If nothing matches, get(0) yields null and the caller's next get throws
        // NullPointerException.
        return call("bug/queryBugPage.json", "bugContent", content).get("list").get(0);
    }

    private String saveBug(String content, String... params) throws Exception {
        // Puts bugContent in front of the extra pairs, so saveBug("x", "bugSort", "1") sends
        // bugContent=x and bugSort=1.
        String[] all = new String[params.length + 2];
        all[0] = "bugContent";
        all[1] = content;
        System.arraycopy(params, 0, all, 2, params.length);
        assertOk(call("bug/saveBug.json", all));
        // The save response carries no id, so the new id is recovered by querying on the content.
        return findBug(content).get("bugId").asText();
    }

    @Test
    void bugCrudAndState() throws Exception {
        login();
        String id = saveBug("crud question", "bugSort", "1");
        assertEquals("u1", call("bug/getBug.json", "bugId", id).get("userCode").asText());
        assertOk(call("bug/updateBug.json", "bugId", id, "bugContent", "crud question edited"));
        JsonNode bug = call("bug/getBug.json", "bugId", id);
        assertEquals("crud question edited", bug.get("bugContent").asText());
        assertEquals("u1", bug.get("userCode").asText());
        assertEquals(1, bug.get("bugSort").asInt());

        // A new question holds dataState 0, so an expected old value of 1 is refused and the row
        // keeps 0. With the matching old value 0, the state moves to 1.
        assertFails(call("bug/updateBugState.json", "bugId", id, "dataState", "2", "oldDataState", "1"));
        assertEquals(0, call("bug/getBug.json", "bugId", id).get("dataState").asInt());
        assertOk(call("bug/updateBugState.json", "bugId", id, "dataState", "1", "oldDataState", "0"));
        assertEquals(1, call("bug/getBug.json", "bugId", id).get("dataState").asInt());

        assertOk(call("bug/deleteBug.json", "bugId", id));
        // After deletion, getBug returns an empty body, and a second delete or an update fails
        // because both need an existing row.
        assertTrue(call("bug/getBug.json", "bugId", id).isMissingNode());
        assertFails(call("bug/deleteBug.json", "bugId", id));
        assertFails(call("bug/updateBug.json", "bugId", id, "bugContent", "gone"));
    }

    @Test
    void queryBugPageMatchesContentAndCutsPages() throws Exception {
        login();
        saveBug("paged A");
        saveBug("other");
        saveBug("paged B");
        saveBug("paged C");
        // Three of the four questions contain "paged". With two rows per page, page 1 starts with
        // paged C and page 2 holds only paged A, so results come in reverse order of saving.
        JsonNode page = call("bug/queryBugPage.json", "bugContent", "paged", "page", "1", "rows", "2");
        assertEquals(3, page.get("total").asInt());
        assertEquals("paged C", page.get("list").get(0).get("bugContent").asText());
        assertEquals(2, page.get("list").size());
        page = call("bug/queryBugPage.json", "bugContent", "paged", "page", "2", "rows", "2");
        assertEquals("paged A", page.get("list").get(0).get("bugContent").asText());
        assertEquals(1, page.get("list").size());
    }

    @Test
    void saveAndReplyNeedSession() throws Exception {
        // This test never logs in, so both writes must fail for lack of a session user.
        assertFails(call("bug/saveBug.json", "bugContent", "anonymous"));
        assertFails(call("bug/replyBug.json", "bugId", "1", "buglistContent", "anonymous"));
    }

    @Test
    void replyBugAnswersQuestion() throws Exception {
        login();
        String id = saveBug("reply question", "bugSort", "1", "bugType", "3");
        assertOk(call("bug/replyBug.json", "bugId", id, "buglistContent", "the answer"));
        // getBugYY returns the question with its replies in bugList and the texts one and two
        // filled from bugSort 1 and bugType 3. dataState 1 shows the reply moved the question from
        // 0 to 1.
        JsonNode bug = call("bug/getBugYY.json", "bugId", id);
        assertEquals(1, bug.get("dataState").asInt());
        assertEquals("the answer", bug.get("bugList").get(0).get("buglistContent").asText());
        assertEquals("产品使用", bug.get("one").asText());
        assertEquals("功能咨询", bug.get("two").asText());

        // Replying to a question that does not exist fails and writes nothing, which the empty
        // reply query confirms.
        assertFails(call("bug/replyBug.json", "bugId", "987654", "buglistContent", "lost"));
        assertEquals(0, call("qaBuglist/queryQaBuglistPage.json", "bugId", "987654").size());
    }

    @Test
    void wapQuestionHiddenUntilAnswered() throws Exception {
        login();
        // The whole question arrives as one JSON string in paramStr. The unknown key extra is
        // ignored, not rejected.
        assertOk(call("bug/saveBugWAP.json", "paramStr", "{\"bugContent\":\"wap question\",\"bugSort\":2,\"extra\":1}"));
        JsonNode mine = call("bug/getBugPageMy.json", "bugContent", "wap question").get("list").get(0);
        // The WAP save stores the session's userPcode as userCode, copies the session email, and
        // starts the question with bugShow 1.
        assertEquals("p1", mine.get("userCode").asText());
        assertEquals("ann@example.com", mine.get("bugEmail").asText());
        assertEquals(1, mine.get("bugShow").asInt());
        assertEquals("账户与支付", mine.get("one").asText());
        // The question is still unanswered, so it is absent from the public WAP page even with
        // bugShow 1.
        assertEquals(0, call("bug/getBugPageWAP.json", "bugContent", "wap question").get("total").asInt());

        String id = mine.get("bugId").asText();
        // Answering through saveBugListYY moves the question to dataState 1, after which the WAP
        // page lists it.
        assertOk(call("bug/saveBugListYY.json", "paramStr", "{\"bugId\":" + id + ",\"buglistContent\":\"yy answer\"}"));
        JsonNode shown = call("bug/getBugPageWAP.json", "bugContent", "wap question").get("list").get(0);
        assertEquals(1, shown.get("dataState").asInt());

        // With oldDataState 1 the change is refused; with 0 it succeeds and the question drops off
        // the WAP page again.
        assertFails(call("bug/updateShowYY.json", "bugId", id, "bugShow", "1", "oldDataState", "1"));
        assertOk(call("bug/updateShowYY.json", "bugId", id, "bugShow", "1", "oldDataState", "0"));
        assertEquals(0, call("bug/getBugPageWAP.json", "bugContent", "wap question").get("total").asInt());
    }

    @Test
    void buglistCrudAndState() throws Exception {
        login();
        String bugId = saveBug("buglist question");
        assertOk(call("qaBuglist/saveQaBuglist.json", "bugId", bugId, "buglistContent", "first"));
        // This query answers with a bare array rather than a page object, so the first element is
        // read directly.
        String id = call("qaBuglist/queryQaBuglistPage.json", "bugId", bugId).get(0).get("buglistId").asText();
        assertOk(call("qaBuglist/updateQaBuglist.json", "buglistId", id, "buglistContent", "edited"));
        assertOk(call("qaBuglist/updateQaBuglistState.json", "buglistId", id, "dataState", "1", "oldDataState", "0"));
        JsonNode reply = call("qaBuglist/getQaBuglist.json", "buglistId", id);
        assertEquals("edited", reply.get("buglistContent").asText());
        assertEquals(Integer.parseInt(bugId), reply.get("bugId").asInt());
        assertEquals(1, reply.get("dataState").asInt());
        assertOk(call("qaBuglist/deleteQaBuglist.json", "buglistId", id));
        // Deleting the only reply leaves that question's reply array empty.
        assertEquals(0, call("qaBuglist/queryQaBuglistPage.json", "bugId", bugId).size());
    }

    @Test
    void bugsortCrudAndState() throws Exception {
        // No login is done here, so category saves and state changes work without a session user.
        assertOk(call("bugsort/saveBugsort.json", "bugsortName", "Sort walk"));
        // The fragment "ort wa" matches inside "Sort walk", showing that bugsortName is matched as
        // a substring.
        JsonNode page = call("bugsort/queryBugsortPage.json", "bugsortName", "ort wa");
        assertEquals(1, page.get("total").asInt());
        String id = page.get("list").get(0).get("bugsortId").asText();
        assertOk(call("bugsort/updateBugsort.json", "bugsortId", id, "bugsortName", "Sort walk 2"));
        assertFails(call("bugsort/updateBugsortState.json", "bugsortId", id, "dataState", "2", "oldDataState", "1"));
        assertOk(call("bugsort/updateBugsortState.json", "bugsortId", id, "dataState", "1", "oldDataState", "0"));
        JsonNode sort = call("bugsort/getBugsort.json", "bugsortId", id);
        assertEquals("Sort walk 2", sort.get("bugsortName").asText());
        assertEquals(1, sort.get("dataState").asInt());
        assertOk(call("bugsort/deleteBugsort.json", "bugsortId", id));
        assertTrue(call("bugsort/getBugsort.json", "bugsortId", id).isMissingNode());
    }

    @Test
    void dictionaryLevels() throws Exception {
        // Adds one row whose scope contains "qa" but not "qa_", plus one unrelated row. Level one
        // still returns 4 rows, each with a scope containing "qa_", so neither new row is counted.
        // Level two returns only the 2 rows of the scope it is given.
        jdbcTemplate.update("INSERT INTO dd_falgsetting VALUES (101, 'qaxsort', 'x'), (102, 'sys_flag', 'y')");
        JsonNode one = call("bug/queryDictionarieOne.json");
        assertEquals(4, one.get("total").asInt());
        one.get("list").forEach(entry -> assertTrue(entry.get("flagSettingScope").asText().contains("qa_")));
        JsonNode two = call("bug/queryDictionarieTwo.json", "flagSettingScope", "qa_type");
        assertEquals(2, two.get("total").asInt());
        two.get("list").forEach(entry -> assertEquals("qa_type", entry.get("flagSettingScope").asText()));
    }

    @Test
    void queryBugPageYYFillsCategoryTexts() throws Exception {
        login();
        assertOk(call("bugsort/saveBugsort.json", "bugsortName", "YY sort"));
        String sortId = call("bugsort/queryBugsortPage.json", "bugsortName", "YY sort").get("list").get(0).get("bugsortId").asText();
        saveBug("yy category", "bugSort", sortId);
        saveBug("yy texts", "bugSort", "2", "bugType", "4");
        saveBug("yy unknown", "bugSort", "987654");
        // The fragment "yy " with its trailing space matches all three questions, which come back
        // in reverse save order. The unknown sort 987654 leaves one null, sort 2 with type 4 gets
        // both texts, and the category saved through bugsort is attached as qaBugsortReDomainBean
        // with its name.
        JsonNode list = call("bug/queryBugPageYY.json", "bugContent", "yy ").get("list");
        assertEquals(3, list.size());
        assertTrue(list.get(0).get("one").isNull());
        assertEquals("账户与支付", list.get(1).get("one").asText());
        assertEquals("故障反馈", list.get(1).get("two").asText());
        assertEquals("YY sort", list.get(2).get("qaBugsortReDomainBean").get("bugsortName").asText());
    }
}
