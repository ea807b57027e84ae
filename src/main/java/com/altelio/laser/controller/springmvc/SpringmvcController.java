/*
 * A base for request handlers that supplies a logger per subclass, the current user from the HTTP
 * session, a configured tenant code, and request parameters flattened into a map. The map has the
 * shape TableServiceRepository.query reads, and tenantCode is always set from configuration.
 */
package com.altelio.laser.controller.springmvc;

import com.altelio.laser.controller.core.auth.UserSession;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * Controller基类: 日志、用户会话、租户与请求参数
 */
public abstract class SpringmvcController {

    /** 用户会话在HTTP session中的键 */
    public static final String USER_SESSION = "userSession";

    /**
     * getClass() returns the concrete subclass, so log lines carry that subclass's name.
     */
    protected final ConLogger logger = new ConLogger(getClass());

    @Value("${qa.tenantCode}")
    private String tenantCode;

    protected abstract String getContext();

    /**
     * 当前登录用户, 未登录为null
     */
    protected UserSession getUserSession(HttpServletRequest request) {
        // getSession(false) creates no session, so a request without one gets null.
        HttpSession session = request.getSession(false);
        return null == session ? null : (UserSession) session.getAttribute(USER_SESSION);
    }

    protected String getTenantCode(HttpServletRequest request) {
        // The request is not consulted; every call returns the qa.tenantCode setting.
        return tenantCode;
    }

    /**
     * 请求参数(每个取第一个值)加租户
     */
    protected Map<String, Object> assemMapParam(HttpServletRequest request) {
        Map<String, Object> param = new HashMap<String, Object>();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            param.put(entry.getKey(), entry.getValue()[0]);
        }
        // Put last, so a tenantCode sent by the client is overwritten with the configured one.
        param.put("tenantCode", getTenantCode(request));
        return param;
    }

    /**
     * 日志: 同时写出编码与信息
     */
    protected static class ConLogger {

        private final Logger log;

        ConLogger(Class<?> type) {
            this.log = LoggerFactory.getLogger(type);
        }

        public void error(String code, Object message) {
            log.error("{}: {}", code, message);
        }
    }
}
