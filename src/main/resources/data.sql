MERGE INTO dd_falgsetting (flag_setting_id, flag_setting_scope, flag_setting_info) KEY (flag_setting_id) VALUES
    (1, 'qa_sort', '产品使用'),
    (2, 'qa_sort', '账户与支付'),
    (3, 'qa_type', '功能咨询'),
    (4, 'qa_type', '故障反馈');
