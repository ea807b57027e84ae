/*
 * Exposes JSON endpoints that create, fetch, update, delete, page through and change the state of
 * buglist records, handing each request to BugServiceRepository and returning its result. Save and
 * update first stamp the caller's tenant code onto the bound bean. The handlers that check for
 * null or blank input log under CODE and stop before reaching the repository.
 */
package com.altelio.laser.controller.qa.controller;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.qa.domain.QaBuglistDomainBean;
import com.altelio.laser.controller.facade.qa.domain.QaBuglistReDomainBean;
import com.altelio.laser.controller.facade.qa.repository.BugServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description: qaBuglist表控制器
 */
@Controller
@RequestMapping(value = "/web/qa/qaBuglist", name = "BUGLIST管理")
public class QaBuglistCon extends SpringmvcController {
    /**
     * Prefix for log entries, so each message names the handler that wrote it.
     */
    private static String CODE = "qa.qaBuglist.con";

    /**
     * Repository that every handler delegates to; the controller keeps no other state.
     */
    @Autowired
    private BugServiceRepository bugServiceRepository;

    @Override
    protected String getContext() {
        return "qaBuglist";
    }

    @RequestMapping(value = "saveQaBuglist.json", name = "增加BUGLIST管理")
    @ResponseBody
    public HtmlJsonReBean saveQaBuglist(HttpServletRequest request, QaBuglistDomainBean qaBuglistDomainBean) {
        if (null == qaBuglistDomainBean) {
            this.logger.error(CODE + ".saveQaBuglist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The tenant code is set after binding, so it replaces any tenant code sent as a request
        // parameter.
        qaBuglistDomainBean.setTenantCode(this.getTenantCode(request));
        return bugServiceRepository.saveBuglist(qaBuglistDomainBean);
    }

    @RequestMapping(value = "getQaBuglist.json", name = "获取BUGLIST管理信息")
    @ResponseBody
    public QaBuglistReDomainBean getQaBuglist(Integer buglistId) {
        // On a blank id this endpoint returns an empty body rather than an error bean like the
        // other handlers.
        if (StringUtils.isBlank(buglistId)) {
            this.logger.error(CODE + ".getQaBuglist", "param is null");
            return null;
        }
        return bugServiceRepository.getBuglist(buglistId);
    }

    @RequestMapping(value = "updateQaBuglist.json", name = "更新BUGLIST管理")
    @ResponseBody
    public HtmlJsonReBean updateQaBuglist(HttpServletRequest request, QaBuglistDomainBean qaBuglistDomainBean) {
        if (null == qaBuglistDomainBean) {
            this.logger.error(CODE + ".updateQaBuglist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // As in save, the request's tenant code overrides any bound value before the update.
        qaBuglistDomainBean.setTenantCode(this.getTenantCode(request));
        return bugServiceRepository.updateBuglist(qaBuglistDomainBean);
    }

    @RequestMapping(value = "deleteQaBuglist.json", name = "删除BUGLIST管理")
    @ResponseBody
    public HtmlJsonReBean deleteQaBuglist(Integer buglistId) {
        if (StringUtils.isBlank(buglistId)) {
            this.logger.error(CODE + ".deleteQaBuglist", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return bugServiceRepository.deleteBuglist(buglistId);
    }

    @RequestMapping(value = "queryQaBuglistPage.json", name = "查询BUGLIST管理分页列表")
    @ResponseBody
    public List<QaBuglistReDomainBean> queryQaBuglistPage(HttpServletRequest request) {
        // The flags are only added when assemMapParam returns a map; a null map is still passed to
        // the repository unchanged.
        Map<String, Object> param = this.assemMapParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        return bugServiceRepository.queryBuglist(param);
    }

    @RequestMapping(value = "updateQaBuglistState.json", name = "更新BUGLIST管理状态")
    @ResponseBody
    public HtmlJsonReBean updateQaBuglistState(String buglistId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(buglistId)) {
            this.logger.error(CODE + ".updateQaBuglistState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The id arrives here as a String and is converted, so a non-numeric id throws
        // NumberFormatException instead of returning an error bean; dataState and oldDataState are
        // passed on unchecked and may be null.
        return bugServiceRepository.updateBuglistState(Integer.valueOf(buglistId), dataState, oldDataState);
    }
}
