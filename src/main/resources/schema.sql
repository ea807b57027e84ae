CREATE TABLE IF NOT EXISTS qa_bug (
    bug_id INT AUTO_INCREMENT PRIMARY KEY,
    bug_content VARCHAR,
    bug_sort INT,
    bug_type INT,
    bug_qq VARCHAR,
    bug_email VARCHAR,
    bug_tel VARCHAR,
    bug_show INT,
    bug_dir INT,
    user_code VARCHAR,
    user_name VARCHAR,
    tenant_code VARCHAR,
    data_state INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS qa_buglist (
    buglist_id INT AUTO_INCREMENT PRIMARY KEY,
    bug_id INT,
    buglist_content VARCHAR,
    user_code VARCHAR,
    user_name VARCHAR,
    tenant_code VARCHAR,
    data_state INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS qa_bugsort (
    bugsort_id INT AUTO_INCREMENT PRIMARY KEY,
    bugsort_name VARCHAR,
    tenant_code VARCHAR,
    data_state INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS dd_falgsetting (
    flag_setting_id INT AUTO_INCREMENT PRIMARY KEY,
    flag_setting_scope VARCHAR,
    flag_setting_info VARCHAR
);
