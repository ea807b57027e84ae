/*
 * Spring MVC endpoints under /web/qa/bugsort that check an id or bean, force the tenant code from
 * the request on save and update, and pass each call to QaBugsortServiceRepository. BugCon reads
 * these sort records by the question's bugSort value.
 */
package com.altelio.laser.controller.qa.controller;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.qa.domain.QaBugsortDomainBean;
import com.altelio.laser.controller.facade.qa.domain.QaBugsortReDomainBean;
import com.altelio.laser.controller.facade.qa.repository.QaBugsortServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 问答 业务Controller
 */
@Controller
@RequestMapping(value = "/web/qa/bugsort",name = "问答")
public class BugsortCon extends SpringmvcController {

    /**
     * Prefix for log keys; each method appends its own name, e.g. "qa.bugsort.con.getBugsort".
     */
    private static String CODE = "qa.bugsort.con";

    @Autowired
    private QaBugsortServiceRepository qaBugsortServiceRepository;

    @Override
    protected String getContext() {
        return "bugsort";
    }

    /**
	 * 增加问答
	 */
    @RequestMapping(value = "saveBugsort.json",name = "增加问答")
    @ResponseBody
    public HtmlJsonReBean saveBugsort(HttpServletRequest request,QaBugsortDomainBean qaBugsortDomainBean) {
		if(null == qaBugsortDomainBean){
			this.logger.error(CODE+".saveBugsort", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}

        // The tenant comes from the request context, replacing any tenantCode bound from the form.
        qaBugsortDomainBean.setTenantCode(getTenantCode(request));
        return qaBugsortServiceRepository.saveBugsort(qaBugsortDomainBean);
    }

    /**
	 * 获取问答详细信息
	 */
    @RequestMapping(value = "getBugsort.json",name = "获取问答信息")
    @ResponseBody
    public QaBugsortReDomainBean getBugsort(Integer bugsortId) {
		// A missing id returns null rather than an error bean, because the response type is the
		// record.
		if(StringUtils.isBlank(bugsortId)){
            this.logger.error(CODE+".getBugsort", "param is null");
            return null;
        }

        return qaBugsortServiceRepository.getBugsort(bugsortId);
    }

    /**
	 * 更新问答
	 */
    @RequestMapping(value = "updateBugsort.json",name = "更新问答")
    @ResponseBody
    public HtmlJsonReBean updateBugsort(HttpServletRequest request,QaBugsortDomainBean qaBugsortDomainBean) {
		if(null == qaBugsortDomainBean){
            this.logger.error(CODE+".updateBugsort", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }

        // Only the tenant is forced; no session is read, so any other field is taken as bound from
        // the request.
        qaBugsortDomainBean.setTenantCode(getTenantCode(request));
		return qaBugsortServiceRepository.updateBugsort(qaBugsortDomainBean);
    }

    /**
	 * 删除问答
	 */
    @RequestMapping(value = "deleteBugsort.json",name = "删除问答")
    @ResponseBody
    public HtmlJsonReBean deleteBugsort(Integer bugsortId) {
		// A missing id is rejected with the error code and the text "null" before the repository
		// is called.
		if(StringUtils.isBlank(bugsortId)){
            this.logger.error(CODE+".deleteBugsort", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }

        return qaBugsortServiceRepository.deleteBugsort(bugsortId);
    }

    /**
	 * 查询问答分页列表
	 */
    @RequestMapping(value = "queryBugsortPage.json",name = "查询问答分页列表")
    @ResponseBody
    public SupQueryResult<QaBugsortReDomainBean> queryBugsortPage(HttpServletRequest request) {
        // The order and fuzzy flags are added only when assemMapParam produced a map. A null map
        // is passed on unchanged.
        Map<String,Object> param = assemMapParam(request);
        if(null != param){
            param.put("order", true);//问答排序
            param.put("fuzzy", true);//模糊查询
        }
        return qaBugsortServiceRepository.queryBugsortPage(param);
    }

    /**
	 * 更新问答状态
	 */
    @RequestMapping(value = "updateBugsortState.json",name = "更新问答状态")
    @ResponseBody
	public HtmlJsonReBean updateBugsortState(String bugsortId, Integer dataState, Integer oldDataState) {
		// The id arrives as a String, so a non-blank, non-numeric value makes Integer.valueOf
		// below throw NumberFormatException.
		if(StringUtils.isBlank(bugsortId)){
            this.logger.error(CODE+".updateBugsortState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }

        // Unlike BugCon.updateBugState, the repository takes a fourth argument, which is passed as
        // null.
        return qaBugsortServiceRepository.updateBugsortState(Integer.valueOf(bugsortId), dataState, oldDataState,null);
    }
}
