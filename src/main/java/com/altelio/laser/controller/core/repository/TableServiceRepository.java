/*
 * Provides generic single-table insert, lookup, update, delete, guarded state change and filtered
 * paging over Spring's NamedParameterJdbcTemplate, building the SQL text from a list of bean
 * property names. Each name maps to a column by putting an underscore before every capital letter
 * and lowercasing, and the first name is taken as the primary key. Insert and update write only
 * the properties whose value is non-null, read through a BeanPropertySqlParameterSource. Reads map
 * rows back into beans with BeanPropertyRowMapper. Write methods turn the affected-row count into
 * an HtmlJsonReBean, which carries HtmlJsonReBean.ERRORCODE and a message when no row changed.
 */
package com.altelio.laser.controller.core.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * 单表的增删改查、状态变更与条件分页(列名为属性名的下划线形式, 第一个属性为自增主键)
 */
public class TableServiceRepository<T> {

    private final NamedParameterJdbcTemplate jdbcTemplate;

    private final String table;

    private final RowMapper<T> rowMapper;

    /**
     * Bean property names in order. Index 0 is the key, which save and update never write, and
     * query can filter on every entry.
     */
    private final List<String> fields;

    /**
     * The subset of fields that query matches by substring instead of equality when fuzzy is
     * requested.
     */
    private final List<String> textFields;

    public TableServiceRepository(NamedParameterJdbcTemplate jdbcTemplate, String table, Class<T> type, List<String> fields, List<String> textFields) {
        this.jdbcTemplate = jdbcTemplate;
        this.table = table;
        // BeanPropertyRowMapper matches snake_case columns to camelCase properties, which mirrors
        // column().
        this.rowMapper = new BeanPropertyRowMapper<T>(type);
        this.fields = fields;
        this.textFields = textFields;
    }

    /**
     * Example: bugsortName becomes bugsort_name and dataState becomes data_state; a name with no
     * capitals is only lowercased.
     */
    private static String column(String field) {
        return field.replaceAll("([A-Z])", "_$1").toLowerCase();
    }

    private String idColumn() {
        return column(fields.get(0));
    }

    /**
     * Any positive row count is success and gives a default bean; zero gives ERRORCODE with msg.
     */
    private static HtmlJsonReBean result(int count, String msg) {
        return count > 0 ? new HtmlJsonReBean() : new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, msg);
    }

    /**
     * bean中有值的非主键属性
     */
    private List<String> valuedFields(BeanPropertySqlParameterSource source) {
        List<String> valued = new ArrayList<String>();
        // subList(1, ...) skips the key so an auto-increment id is neither inserted nor
        // overwritten; fields must hold at least one entry or subList throws.
        for (String field : fields.subList(1, fields.size())) {
            // hasValue drops names the bean lacks, such as dataState when a QaBugsortDomainBean is
            // passed. Null values are left out so they neither insert NULL nor overwrite a column.
            if (source.hasValue(field) && null != source.getValue(field)) {
                valued.add(field);
            }
        }
        return valued;
    }

    public HtmlJsonReBean save(Object bean) {
        BeanPropertySqlParameterSource source = new BeanPropertySqlParameterSource(bean);
        List<String> columns = new ArrayList<String>();
        List<String> values = new ArrayList<String>();
        for (String field : valuedFields(source)) {
            columns.add(column(field));
            values.add(":" + field);
        }
        // Example: a bugsort bean with only bugsortName set produces INSERT INTO qa_bugsort
        // (bugsort_name) VALUES (:bugsortName).
        return result(jdbcTemplate.update("INSERT INTO " + table + " (" + String.join(", ", columns)
                + ") VALUES (" + String.join(", ", values) + ")", source), "save failed");
    }

    public T get(Integer id) {
        List<T> list = jdbcTemplate.query("SELECT * FROM " + table + " WHERE " + idColumn() + " = :id",
                Collections.singletonMap("id", id), rowMapper);
        // No row with that key gives null instead of an exception.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 按主键更新, 未给出(null)的属性保持原值
     */
    public HtmlJsonReBean update(Object bean) {
        BeanPropertySqlParameterSource source = new BeanPropertySqlParameterSource(bean);
        // Starting with SET key = key keeps the statement valid even when no other field has a
        // value, and gives the comma-prefixed appends below something to follow.
        StringBuilder sql = new StringBuilder("UPDATE " + table + " SET " + idColumn() + " = " + idColumn());
        for (String field : valuedFields(source)) {
            sql.append(", ").append(column(field)).append(" = :").append(field);
        }
        // The key is bound from the bean's first property; a null id matches no row, so the result
        // reports not found.
        sql.append(" WHERE ").append(idColumn()).append(" = :").append(fields.get(0));
        return result(jdbcTemplate.update(sql.toString(), source), "not found");
    }

    public HtmlJsonReBean delete(Integer id) {
        return result(jdbcTemplate.update("DELETE FROM " + table + " WHERE " + idColumn() + " = :id",
                Collections.singletonMap("id", id)), "not found");
    }

    /**
     * 只在field的当前值为oldValue时改为value
     */
    public HtmlJsonReBean updateState(Integer id, String field, Integer value, Integer oldValue) {
        // Example: updateState(5, "dataState", 1, 0) runs SET data_state = 1 WHERE key = 5 AND
        // data_state = 0, so a row in any other state is left alone and the result reports state
        // not changed. A null oldValue never matches.
        MapSqlParameterSource args = new MapSqlParameterSource("id", id).addValue("value", value).addValue("oldValue", oldValue);
        return result(jdbcTemplate.update("UPDATE " + table + " SET " + column(field) + " = :value WHERE "
                + idColumn() + " = :id AND " + column(field) + " = :oldValue", args), "state not changed");
    }

    /**
     * 条件查询: 列属性等值(fuzzy时文本列包含), order倒序, page(从1起)与rows分页
     */
    public SupQueryResult<T> query(Map<String, Object> param) {
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        MapSqlParameterSource args = new MapSqlParameterSource();
        // fuzzy and order are compared as strings, so either Boolean true or the text true turns
        // them on.
        boolean fuzzy = "true".equals(String.valueOf(param.get("fuzzy")));
        // Only keys named in fields become conditions; other keys, such as page, rows, or
        // tenantCode for a table without that column, are ignored.
        for (String field : fields) {
            Object value = param.get(field);
            // A value the utility treats as blank adds no condition for that column.
            if (StringUtils.isBlank(value)) {
                continue;
            }
            if (fuzzy && textFields.contains(field)) {
                where.append(" AND LOCATE(:").append(field).append(", ").append(column(field)).append(") > 0");
            } else {
                where.append(" AND ").append(column(field)).append(" = :").append(field);
            }
            args.addValue(field, value);
        }
        SupQueryResult<T> result = new SupQueryResult<T>();
        // The total is counted before ORDER BY and LIMIT are appended, so it covers every page.
        result.setTotal(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table + where, args, Long.class));
        where.append(" ORDER BY ").append(idColumn()).append("true".equals(String.valueOf(param.get("order"))) ? " DESC" : "");
        if (!StringUtils.isBlank(param.get("rows"))) {
            // A non-numeric rows or page throws NumberFormatException. Without rows all matches
            // are returned and page is ignored.
            int rows = Integer.parseInt(param.get("rows").toString());
            int page = StringUtils.isBlank(param.get("page")) ? 1 : Integer.parseInt(param.get("page").toString());
            where.append(" LIMIT :rows OFFSET :offset");
            // Example: page 3 with rows 10 gives offset 20, which returns the 21st through 30th
            // rows of the ordered result.
            args.addValue("rows", rows).addValue("offset", (page - 1) * rows);
        }
        result.setList(jdbcTemplate.query("SELECT * FROM " + table + where, args, rowMapper));
        return result;
    }
}
