/*
 * Stand-in for the platform's sign-in service, which is not rebuilt here: it takes the six
 * UserSession fields as request parameters and keeps that UserSession in the HTTP session,
 * where SpringmvcController.getUserSession finds it. No password, no check.
 */
package com.altelio.laser.controller.stub;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.springmvc.SpringmvcController;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class LoginStubCon {

    @RequestMapping("/stub/login.json")
    @ResponseBody
    public HtmlJsonReBean login(HttpServletRequest request, UserSession userSession) {
        request.getSession().setAttribute(SpringmvcController.USER_SESSION, userSession);
        return new HtmlJsonReBean();
    }
}
