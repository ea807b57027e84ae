/*
 * Provides insert, lookup, update, delete, paging and guarded state change for the qa_bugsort
 * table, sending every call to one shared TableServiceRepository. Writes take a
 * QaBugsortDomainBean, which lacks dataState, so save and update never set the state. The state
 * changes only through updateBugsortState, and only from the given old value.
 */
package com.altelio.laser.controller.facade.qa.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.core.repository.TableServiceRepository;
import com.altelio.laser.controller.facade.qa.domain.QaBugsortDomainBean;
import com.altelio.laser.controller.facade.qa.domain.QaBugsortReDomainBean;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Arrays;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 问答分类(qa_bugsort)
 */
@Service
public class QaBugsortServiceRepository {

    private final TableServiceRepository<QaBugsortReDomainBean> bugsort;

    @Autowired
    public QaBugsortServiceRepository(NamedParameterJdbcTemplate jdbcTemplate) {
        // bugsortId comes first and becomes the key. Only bugsortName is matched by substring in
        // fuzzy queries; tenantCode and dataState filter by equality.
        this.bugsort = new TableServiceRepository<QaBugsortReDomainBean>(jdbcTemplate, "qa_bugsort", QaBugsortReDomainBean.class,
                Arrays.asList("bugsortId", "bugsortName", "tenantCode", "dataState"), Arrays.asList("bugsortName"));
    }

    public HtmlJsonReBean saveBugsort(QaBugsortDomainBean qaBugsortDomainBean) {
        return bugsort.save(qaBugsortDomainBean);
    }

    public QaBugsortReDomainBean getBugsort(Integer bugsortId) {
        return bugsort.get(bugsortId);
    }

    public HtmlJsonReBean updateBugsort(QaBugsortDomainBean qaBugsortDomainBean) {
        return bugsort.update(qaBugsortDomainBean);
    }

    public HtmlJsonReBean deleteBugsort(Integer bugsortId) {
        return bugsort.delete(bugsortId);
    }

    public SupQueryResult<QaBugsortReDomainBean> queryBugsortPage(Map<String, Object> param) {
        return bugsort.query(param);
    }

    /**
     * map: 调用方传null, 不使用
     */
    public HtmlJsonReBean updateBugsortState(Integer bugsortId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        // Example: (7, 1, 0, null) sets data_state to 1 only if bugsort 7 is currently 0;
        // otherwise the result reports state not changed.
        return bugsort.updateState(bugsortId, "dataState", dataState, oldDataState);
    }
}
