/*
 * Gives the question table qa_bug and its reply table qa_buglist their create, read, update,
 * delete, query and guarded state-change operations. Each operation is delegated to a
 * TableServiceRepository built on the shared NamedParameterJdbcTemplate. Each repository gets its
 * table name, row class, column list and a second one-column list (bugContent or buglistContent),
 * whose role is set inside TableServiceRepository. replyBug ties the two tables together: it
 * checks that the question exists, stores the reply, and only then moves the question's state.
 */
package com.altelio.laser.controller.facade.qa.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.core.repository.TableServiceRepository;
import com.altelio.laser.controller.facade.qa.domain.QaBugDomainBean;
import com.altelio.laser.controller.facade.qa.domain.QaBugReDomainBean;
import com.altelio.laser.controller.facade.qa.domain.QaBuglistDomainBean;
import com.altelio.laser.controller.facade.qa.domain.QaBuglistReDomainBean;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 问答与答复(qa_bug, qa_buglist)
 */
@Service
public class BugServiceRepository {

    private final TableServiceRepository<QaBugReDomainBean> bug;

    private final TableServiceRepository<QaBuglistReDomainBean> buglist;

    @Autowired
    public BugServiceRepository(NamedParameterJdbcTemplate jdbcTemplate) {
        this.bug = new TableServiceRepository<QaBugReDomainBean>(jdbcTemplate, "qa_bug", QaBugReDomainBean.class,
                Arrays.asList("bugId", "bugContent", "bugSort", "bugType", "bugQq", "bugEmail", "bugTel", "bugShow",
                        "bugDir", "userCode", "userName", "tenantCode", "dataState"), Arrays.asList("bugContent"));
        this.buglist = new TableServiceRepository<QaBuglistReDomainBean>(jdbcTemplate, "qa_buglist", QaBuglistReDomainBean.class,
                Arrays.asList("buglistId", "bugId", "buglistContent", "userCode", "userName", "tenantCode", "dataState"),
                Arrays.asList("buglistContent"));
    }

    public HtmlJsonReBean saveBug(QaBugDomainBean qaBugDomainBean) {
        return bug.save(qaBugDomainBean);
    }

    public QaBugReDomainBean getBug(Integer bugId) {
        return bug.get(bugId);
    }

    public HtmlJsonReBean updateBug(QaBugDomainBean qaBugDomainBean) {
        return bug.update(qaBugDomainBean);
    }

    public HtmlJsonReBean deleteBug(Integer bugId) {
        return bug.delete(bugId);
    }

    /**
     * The request map is passed through unchanged. The tests send bugContent, page and rows, and
     * read back total as the count of all matches and list as one page.
     */
    public SupQueryResult<QaBugReDomainBean> queryBugPage(Map<String, Object> param) {
        return bug.query(param);
    }

    public HtmlJsonReBean updateBugState(Integer bugId, Integer dataState, Integer oldDataState) {
        // updateState takes the row id, the column to change, the new value and the value the
        // column must hold now. In the tests a mismatched old value gives a failed result and
        // leaves the row as it was.
        return bug.updateState(bugId, "dataState", dataState, oldDataState);
    }

    public HtmlJsonReBean updateBugShowById(Integer bugId, Integer bugShow, Integer oldBugShow) {
        // bugShow is changed under the same rule as dataState, so showing or hiding a question
        // also requires the expected current value.
        return bug.updateState(bugId, "bugShow", bugShow, oldBugShow);
    }

    /**
     * 答复问题: 保存答复, 成功后问题状态由oldDataState改为dataState
     */
    public HtmlJsonReBean replyBug(QaBuglistDomainBean qaBuglistDomainBean, Integer dataState, Integer oldDataState) {
        // An unknown bugId fails here before anything is written, so no reply rows are stored for
        // a question that does not exist.
        if (null == bug.get(qaBuglistDomainBean.getBugId())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "bug not found");
        }
        HtmlJsonReBean save = buglist.save(qaBuglistDomainBean);
        if (save.isSuccess()) {
            // The result of the state change is discarded, and the caller sees only the outcome of
            // saving the reply. If the question is not in oldDataState, the reply is still stored,
            // success is returned and the state stays as it was.
            updateBugState(qaBuglistDomainBean.getBugId(), dataState, oldDataState);
        }
        return save;
    }

    public HtmlJsonReBean saveBuglist(QaBuglistDomainBean qaBuglistDomainBean) {
        return buglist.save(qaBuglistDomainBean);
    }

    public QaBuglistReDomainBean getBuglist(Integer buglistId) {
        return buglist.get(buglistId);
    }

    public HtmlJsonReBean updateBuglist(QaBuglistDomainBean qaBuglistDomainBean) {
        return buglist.update(qaBuglistDomainBean);
    }

    public HtmlJsonReBean deleteBuglist(Integer buglistId) {
        return buglist.delete(buglistId);
    }

    public List<QaBuglistReDomainBean> queryBuglist(Map<String, Object> param) {
        // Only the rows of the query result are kept and the total is dropped. Callers therefore
        // get a plain list, which the tests read as a JSON array.
        return buglist.query(param).getList();
    }

    public HtmlJsonReBean updateBuglistState(Integer buglistId, Integer dataState, Integer oldDataState) {
        return buglist.updateState(buglistId, "dataState", dataState, oldDataState);
    }
}
