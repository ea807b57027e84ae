/*
 * Spring MVC endpoints under /web/qa/bug that check request input, stamp tenant and user identity,
 * and hand off to BugServiceRepository to save, read, update, delete, page and reply to question
 * records. The operator-side (YY) endpoints and the "my questions" list add labels to each record:
 * they look up its bugSort and bugType codes through DdFalgSettingServiceRepository and put the
 * results in the one and two fields. The WAP endpoints create questions with bugShow 1, list only
 * bugShow 0 rows, or filter by the session user's code. saveBugListYY links the two sides: after a
 * successful operator reply it moves the question's bugShow from 1 to 0, which makes it visible in
 * the WAP list. The only state is the injected repositories.
 */
package com.altelio.laser.controller.qa.controller;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.dd.domain.DdFalgSettingReDomain;
import com.altelio.laser.controller.facade.dd.repository.DdFalgSettingServiceRepository;
import com.altelio.laser.controller.facade.qa.domain.QaBugDomainBean;
import com.altelio.laser.controller.facade.qa.domain.QaBugReDomainBean;
import com.altelio.laser.controller.facade.qa.domain.QaBuglistDomainBean;
import com.altelio.laser.controller.facade.qa.domain.QaBuglistReDomainBean;
import com.altelio.laser.controller.facade.qa.domain.QaBugsortReDomainBean;
import com.altelio.laser.controller.facade.qa.repository.BugServiceRepository;
import com.altelio.laser.controller.facade.qa.repository.QaBugsortServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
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
@RequestMapping(value = "/web/qa/bug",name = "问答")
public class BugCon extends SpringmvcController {

    /**
     * Prefix for log keys; each method appends its own name, e.g. "qa.bug.con.saveBug".
     */
    private static String CODE = "qa.bug.con";

    @Autowired
    private BugServiceRepository bugServiceRepository;
    @Autowired
    private DdFalgSettingServiceRepository ddFalgSettingServiceRepository;
    @Autowired
    private QaBugsortServiceRepository qaBugsortServiceRepository;

    @Override
    protected String getContext() {
        return "bug";
    }

    /**
	 * 增加问答
	 */
    @RequestMapping(value = "saveBug.json",name = "增加问答")
    @ResponseBody
    public HtmlJsonReBean saveBug(HttpServletRequest request,QaBugDomainBean qaBugDomainBean) {
		// A missing bean is rejected with the error code and the text "null" before any session
		// lookup.
		if(null == qaBugDomainBean){
			this.logger.error(CODE+".saveBug", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
		}

        // A logged-in session is required because the author's code and name come from it. They
        // overwrite any userCode or userName bound from request parameters.
        UserSession userSession = getUserSession(request);
        if(null == userSession){
            this.logger.error(CODE+".saveBug", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The tenant comes from the request context, not from the form, so a submitted tenantCode
        // is replaced.
        qaBugDomainBean.setTenantCode(getTenantCode(request));
        qaBugDomainBean.setUserCode(userSession.getUserCode());
        qaBugDomainBean.setUserName(userSession.getUserName());
        return bugServiceRepository.saveBug(qaBugDomainBean);
    }

    /**
	 * 获取问答详细信息
	 */
    @RequestMapping(value = "getBug.json",name = "获取问答信息")
    @ResponseBody
    public QaBugReDomainBean getBug(Integer bugId) {
		// A missing id returns null rather than an error bean, because this endpoint's response
		// type is the record itself.
		if(StringUtils.isBlank(bugId)){
            this.logger.error(CODE+".getBug", "param is null");
            return null;
        }

        return bugServiceRepository.getBug(bugId);
    }

    /**
	 * 更新问答
	 */
    @RequestMapping(value = "updateBug.json",name = "更新问答")
    @ResponseBody
    public HtmlJsonReBean updateBug(HttpServletRequest request,QaBugDomainBean qaBugDomainBean) {
		if(null == qaBugDomainBean){
            this.logger.error(CODE+".updateBug", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }

        // Unlike saveBug, no session is read here, so user fields stay as bound from the request;
        // only the tenant is forced.
        qaBugDomainBean.setTenantCode(getTenantCode(request));
		return bugServiceRepository.updateBug(qaBugDomainBean);
    }

    /**
	 * 删除问答
	 */
    @RequestMapping(value = "deleteBug.json",name = "删除问答")
    @ResponseBody
    public HtmlJsonReBean deleteBug(Integer bugId) {
		if(StringUtils.isBlank(bugId)){
            this.logger.error(CODE+".deleteBug", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }

        return bugServiceRepository.deleteBug(bugId);
    }

    /**
	 * 查询问答分页列表
	 */
    @RequestMapping(value = "queryBugPage.json",name = "查询问答分页列表")
    @ResponseBody
    public SupQueryResult<QaBugReDomainBean> queryBugPage(HttpServletRequest request) {
        // The order and fuzzy flags are added only when assemMapParam produced a map. A null map
        // is passed to the repository unchanged.
        Map<String,Object> param = assemMapParam(request);
        if(null != param){
            param.put("order", true);//问答排序
            param.put("fuzzy", true);//模糊查询
        }
        return bugServiceRepository.queryBugPage(param);
    }

    /**
	 * 更新问答状态
	 */
    @RequestMapping(value = "updateBugState.json",name = "更新问答状态")
    @ResponseBody
	public HtmlJsonReBean updateBugState(String bugId, Integer dataState, Integer oldDataState) {
		// The id arrives as a String and is converted below, so a non-blank, non-numeric value
		// such as "abc" makes Integer.valueOf throw NumberFormatException.
		if(StringUtils.isBlank(bugId)){
            this.logger.error(CODE+".updateBugState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }

        return bugServiceRepository.updateBugState(Integer.valueOf(bugId), dataState, oldDataState);
    }

    /**
     * 问答问题
     * @param request
     * @param qaBuglistDomainBean
     * @return
     */
    @RequestMapping(value = "replyBug.json",name = "问答问题")
    @ResponseBody
    public HtmlJsonReBean replyBug(HttpServletRequest request,QaBuglistDomainBean qaBuglistDomainBean) {
        if(null == qaBuglistDomainBean){
            this.logger.error(CODE+".replyBug", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The tenant is set before the session check. If the session is missing, the bean is
        // discarded anyway.
        qaBuglistDomainBean.setTenantCode(getTenantCode(request));
        UserSession userSession = getUserSession(request);
        if(null == userSession){
            this.logger.error(CODE+".replyBug", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        qaBuglistDomainBean.setUserCode(userSession.getUserCode());
        qaBuglistDomainBean.setUserName(userSession.getUserName());

        // The same 1 and 0 arguments are passed as in saveBugListYY, so both reply paths save
        // replies the same way.
        return bugServiceRepository.replyBug(qaBuglistDomainBean, 1, 0);
    }


    /**
	 * 运营端查询问答分页列表
	 */
    @RequestMapping(value = "queryBugPageYY.json",name = "运营端查询问答分页列表")
    @ResponseBody
    public SupQueryResult<QaBugReDomainBean> queryBugPageYY(HttpServletRequest request) {
        // Same query flags as queryBugPage; the difference is the per-row labelling below.
        Map<String,Object> param = assemMapParam(request);
        if(null != param){
            param.put("order", true);//问答排序
            param.put("fuzzy", true);//模糊查询
        }
        SupQueryResult<QaBugReDomainBean> qaBugReDomainBeanList = bugServiceRepository.queryBugPage(param);
        // Each row costs up to three repository calls (two flag-setting lookups and one sort
        // lookup), so a page of 20 rows can trigger 60 calls.
        List<QaBugReDomainBean> qaBugReDomainBeanS = qaBugReDomainBeanList.getList();
        if(null != qaBugReDomainBeanS && qaBugReDomainBeanS.size() > 0){
            for(QaBugReDomainBean qaBugReDomainBean : qaBugReDomainBeanS){
                if(null != qaBugReDomainBean.getBugSort()){
                    // The same bugSort value keys both the flag-setting label and the QaBugsort
                    // record.
                    DdFalgSettingReDomain bugSortSetting = ddFalgSettingServiceRepository.getFalgSetting(qaBugReDomainBean.getBugSort());
                    QaBugsortReDomainBean bugsort = qaBugsortServiceRepository.getBugsort(qaBugReDomainBean.getBugSort());
                    String bugSortInfo = null;
                    if(null != bugSortSetting){
                        bugSortInfo = bugSortSetting.getFlagSettingInfo();
                    }
                    // The sort record is attached only when found. The label in one is always
                    // written, so it becomes null when no flag setting matches.
                    if(bugsort != null){
                        qaBugReDomainBean.setQaBugsortReDomainBean(bugsort);
                    }
                    qaBugReDomainBean.setOne(bugSortInfo);
                }
                // The type gets only a label in two, with no sort record attached.
                if(null != qaBugReDomainBean.getBugType()){
                    DdFalgSettingReDomain bugTypeSetting = ddFalgSettingServiceRepository.getFalgSetting(qaBugReDomainBean.getBugType());
                    String bugTypeInfo = null;
                    if(null != bugTypeSetting){
                        bugTypeInfo = bugTypeSetting.getFlagSettingInfo();
                    }
                    qaBugReDomainBean.setTwo(bugTypeInfo);
                }
            }
        }

        return qaBugReDomainBeanList;
    }

    /**
	 * 运营端查看问题详情
	 */
    @RequestMapping(value = "getBugYY.json",name = "运营端查看问题详情")
    @ResponseBody
    public QaBugReDomainBean getBugYY(Integer bugId) {
        // A missing id, or an id with no matching record, returns null instead of an error bean.
        if(StringUtils.isBlank(bugId)){
            this.logger.error(CODE+".getBugYY", "bugId is null");
            return null;
        }
        QaBugReDomainBean qaBugReDomainBean = bugServiceRepository.getBug(bugId);
        if(null == qaBugReDomainBean){
            this.logger.error(CODE+".getBugYY", "bug is null");
            return null;
        }
        // The labels are filled the same way as in queryBugPageYY, but no QaBugsort record is
        // attached here.
        if(null != qaBugReDomainBean.getBugSort()){
            DdFalgSettingReDomain bugSortSetting = ddFalgSettingServiceRepository.getFalgSetting(qaBugReDomainBean.getBugSort());
            String bugSortInfo = null;
            if(null != bugSortSetting){
                bugSortInfo = bugSortSetting.getFlagSettingInfo();
            }
            qaBugReDomainBean.setOne(bugSortInfo);
        }
        if(null != qaBugReDomainBean.getBugType()){
            DdFalgSettingReDomain bugTypeSetting = ddFalgSettingServiceRepository.getFalgSetting(qaBugReDomainBean.getBugType());
            String bugTypeInfo = null;
            if(null != bugTypeSetting){
                bugTypeInfo = bugTypeSetting.getFlagSettingInfo();
            }
            qaBugReDomainBean.setTwo(bugTypeInfo);
        }
        // Replies are fetched with the tenant code stored on the question, not the caller's
        // tenant, and attached as bugList.
        Map<String,Object> bugListMap = new HashMap<String, Object>();
        bugListMap.put("bugId", bugId);
        bugListMap.put("tenantCode", qaBugReDomainBean.getTenantCode());
        List<QaBuglistReDomainBean> qaBuglistDomainBeanList = bugServiceRepository.queryBuglist(bugListMap);
        qaBugReDomainBean.setBugList(qaBuglistDomainBeanList);
        return qaBugReDomainBean;
    }

    /**
	 * 运营端答复问题
	 */
    @RequestMapping(value = "saveBugListYY.json",name = "运营端答复")
    @ResponseBody
    public HtmlJsonReBean saveBugListYY(HttpServletRequest request, String paramStr) {
        // isEmpty is used here, so a whitespace-only paramStr passes this check and reaches the
        // JSON parser.
        if (StringUtils.isEmpty(paramStr)) {
            this.logger.error(CODE + ".saveBugListYY", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if(null == userSession){
            this.logger.error(CODE+".saveBugListYY", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The reply is parsed from a JSON string rather than bound from request parameters.
        QaBuglistDomainBean qaBuglistDomainBean = (QaBuglistDomainBean) JsonUtil.buildNormalBinder().getJsonToObject(paramStr, QaBuglistDomainBean.class);
        // The user code comes from getUserPcode, whereas replyBug uses getUserCode.
        qaBuglistDomainBean.setUserCode(userSession.getUserPcode());
        qaBuglistDomainBean.setUserName(userSession.getUserName());
        qaBuglistDomainBean.setTenantCode(getTenantCode(request));

        // The show flag changes only if the reply saved. If updateBugShowById then fails, the
        // caller still receives the successful save result. The arguments 0 and 1 are the new and
        // old show values, as named in updateShowYY, so a hidden question with bugShow 1 becomes
        // listed by getBugPageWAP.
        HtmlJsonReBean save = bugServiceRepository.replyBug(qaBuglistDomainBean,1,0);
        if(save.isSuccess()){
            bugServiceRepository.updateBugShowById(qaBuglistDomainBean.getBugId(), 0, 1);
        }
        return save;
    }

    /**
     * 运营端是否展示
     * (开启 bugShow 0)
     * @param bugId
     * @return
     */
    @RequestMapping(value = "updateShowYY.json",name = "运营端是否展示")
    @ResponseBody
    public HtmlJsonReBean updateShowYY(Integer bugId, Integer bugShow, Integer oldDataState) {
        // Only bugId is checked. bugShow and oldDataState are passed through as given, null
        // included.
        if(null == bugId){
            this.logger.error(CODE+".updateShowYY", "bugId is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return bugServiceRepository.updateBugShowById(bugId, bugShow, oldDataState);
    }

    /**
     * wap端查看问答列表(只显示bugShow为0的问题)
     * @param request
     * @return
     */
    @RequestMapping(value = "getBugPageWAP.json",name = "wap端查看问答列表")
    @ResponseBody
    public SupQueryResult<QaBugReDomainBean> getBugPageWAP(HttpServletRequest request) {
        Map<String,Object> param = assemMapParam(request);
        if(null != param){
            param.put("order", true);//问答排序
            param.put("fuzzy", true);//模糊查询
        }
        // Only questions with bugShow 0 are listed. saveBugWAP creates questions with 1, and an
        // operator reply in saveBugListYY sets them to 0.
        param.put("bugShow", 0);
        return bugServiceRepository.queryBugPage(param);
    }

    /**
     * wap端查看我的问答列表
     * @param request
     * @return
     */
    @RequestMapping(value = "getBugPageMy.json",name = "wap端查看我的问答")
    @ResponseBody
    public SupQueryResult<QaBugReDomainBean> getBugPageMy(HttpServletRequest request) {
        Map<String,Object> param = assemMapParam(request);
        if(null != param){
            param.put("order", true);//问答排序
            param.put("fuzzy", true);//模糊查询
        }
        // The session lookup comes after the query flags are set. A missing session returns null
        // rather than an error bean.
        UserSession userSession = getUserSession(request);
        if(null == userSession){
            this.logger.error(CODE+".getBugPageMy", "userSession is null");
            return null;
        }
        // The filter uses getUserPcode, the same value saveBugWAP stores as userCode, so users see
        // their own questions.
        param.put("userCode", userSession.getUserPcode());
        // Rows are labelled as in queryBugPageYY, but without the QaBugsort record.
        SupQueryResult<QaBugReDomainBean> qaBugReDomainBeanList = bugServiceRepository.queryBugPage(param);
        List<QaBugReDomainBean> qaBugReDomainBeanS = qaBugReDomainBeanList.getList();
        if(null != qaBugReDomainBeanS && qaBugReDomainBeanS.size() > 0){
            for(QaBugReDomainBean qaBugReDomainBean : qaBugReDomainBeanS){
                if(null != qaBugReDomainBean.getBugSort()){
                    DdFalgSettingReDomain ddFalgSettingReDomain = ddFalgSettingServiceRepository.getFalgSetting(qaBugReDomainBean.getBugSort());
                    String one = null;
                    if(null != ddFalgSettingReDomain){
                        one = ddFalgSettingReDomain.getFlagSettingInfo();
                    }
                    qaBugReDomainBean.setOne(one);
                }
                if(null != qaBugReDomainBean.getBugType()){
                    DdFalgSettingReDomain ddFalgSettingReDomain = ddFalgSettingServiceRepository.getFalgSetting(qaBugReDomainBean.getBugType());
                    String two = null;
                    if(null != ddFalgSettingReDomain){
                        two = ddFalgSettingReDomain.getFlagSettingInfo();
                    }
                    qaBugReDomainBean.setTwo(two);
                }
            }
        }
        return qaBugReDomainBeanList;
    }

    /**
    * wap端提出问题
    * @param request
    * @return
    */
    @RequestMapping(value = "saveBugWAP.json",name = "wap端提出问题")
    @ResponseBody
    public HtmlJsonReBean saveBugWAP(HttpServletRequest request, String paramStr) {
        if(StringUtils.isEmpty(paramStr)){
            this.logger.error(CODE+".saveBugWAP", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The JSON is parsed before the session check, so malformed input fails even for
        // logged-out callers.
        QaBugDomainBean qaBugDomainBean = (QaBugDomainBean) JsonUtil.buildNormalBinder().getJsonToObject(paramStr,QaBugDomainBean.class);
        UserSession userSession = getUserSession(request);
        if(null == userSession){
            this.logger.error(CODE+".saveBugWAP", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // Contact details are copied from the session rather than taken from the submitted JSON.
        qaBugDomainBean.setBugQq(userSession.getUserQq());
        qaBugDomainBean.setBugEmail(userSession.getUserEmial());
        qaBugDomainBean.setBugTel(userSession.getUserTel());
        // New WAP questions start with bugShow 1, so getBugPageWAP does not list them until
        // saveBugListYY changes the value to 0.
        qaBugDomainBean.setBugShow(1);
        qaBugDomainBean.setBugDir(0);
        qaBugDomainBean.setUserCode(userSession.getUserPcode());
        qaBugDomainBean.setUserName(userSession.getUserName());
        qaBugDomainBean.setTenantCode(getTenantCode(request));
        return bugServiceRepository.saveBug(qaBugDomainBean);
    }

    /**
     * wap端查看一级分类
     * @return
     */
    @RequestMapping(value = "queryDictionarieOne.json",name = "查看一级分类")
    @ResponseBody
    public SupQueryResult<DdFalgSettingReDomain> queryDictionarieOne(){
        // The request is ignored. The fixed scope prefix "qa_" with fuzzy set to true selects flag
        // settings whose scope matches that prefix, and no tenant filter is applied.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("flagSettingScope", "qa_");
        map.put("fuzzy", true);
        return ddFalgSettingServiceRepository.queryFalgSettingPage(map);
    }

    /**
     * wap端查看二级分类
     * @return
     */
    @RequestMapping(value = "queryDictionarieTwo.json",name = "查看二级分类")
    @ResponseBody
    public SupQueryResult<DdFalgSettingReDomain> queryDictionarieTwo(HttpServletRequest request){
        // Caller parameters are used as filters, but tenantCode is removed, so the lookup is not
        // limited to the caller's tenant.
        Map<String,Object> param = assemMapParam(request);
        param.remove("tenantCode");
        return ddFalgSettingServiceRepository.queryFalgSettingPage(param);
    }
}
