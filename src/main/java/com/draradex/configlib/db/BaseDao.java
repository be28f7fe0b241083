/*
 * Wraps an ORMLite Dao for entity type S with id type T, fetched in the constructor from the
 * ConfigDatabaseHelper singleton's cache. Each method builds an update, delete or query with
 * column names passed as strings, runs it, and on SQLException prints the stack trace instead of
 * throwing. The fallback differs by method: list queries and queryById return null, count returns
 * -1, countAll and countByField return 0, and void methods give no sign of failure. Callers must
 * check for null and cannot tell a failed write from a successful one.
 */
package com.draradex.configlib.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * dao基类
 *
 */
@SuppressWarnings("ALL")
public class BaseDao<S, T> {
	/**
	 * Set in the constructor, which fails when the Dao lookup throws; the methods below catch only
	 * SQLException.
	 */
	protected Dao<S, T> dao;
	private ConfigDatabaseHelper dbHelper;

	/**
	 * The Dao comes from the helper's cache, which is keyed by the entity's simple class name. An
	 * SQLException is rethrown unchecked, so a failed lookup stops construction instead of leaving
	 * the object half built.
	 */
	public BaseDao(Context context, Class<S> S) {
		try {
			dbHelper = com.draradex.configlib.db.ConfigDatabaseHelper.getInstance(context);
			dao = dbHelper.getTypedDao(S);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	//更新所有数据的一个字段
	public <M> void deleteEquals(String key, M value) {
		try {
			// No where clause is added, so column key is set to value on every row of the table.
			UpdateBuilder<S, T> updateBuilder = dao.updateBuilder();
			updateBuilder.updateColumnValue(key, value);
			updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//更新数据根据两个字段eq
	public <L, M, N> void updateField(String tableName, String key1, L value1, String key2, M value2, String key3, N value3) {
		try {
			// Table and column names are joined into the SQL text, and the three values are bound
			// as strings in placeholder order; e.g. updateField("t", "a", 1, "b", 2, "c", 3) runs
			// UPDATE t SET c = ? where a = ? AND b = ? with "3", "1", "2".
			String sql = "UPDATE " + tableName + " SET " + key3 + " = ? where " + key1 + " = ? AND " + key2 + " = ?";
			dao.executeRaw(sql, String.valueOf(value3), String.valueOf(value1), String.valueOf(value2));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//更新数据根据一个字段eq
	public <M, N> void updateByFields(String key1, M value1, String key2, N value2) {
		try {
			// Sets column key2 to value2 only on rows whose key1 equals value1; e.g.
			// updateByFields("id", 5, "name", "x") changes the rows with id 5.
			UpdateBuilder<S, T> updateBuilder = dao.updateBuilder().updateColumnValue(key2, value2);
			updateBuilder.where().eq(key1, value1);
			updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//插入一条数据
	public void add(S entity) {
		try {
			// A failed insert is only printed, so the caller cannot tell whether the row was
			// written.
			dao.create(entity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//插入多条数据
	public void addAll(List<S> entities) {
		try {
			dao.create(entities);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//查询所有数据总数
	public long count() {
		try {
			// Returns -1 when counting fails, while countAll returns 0 in the same case.
			return dao.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}
	//删除数据 删除表中所有数据
	public void deleteAll() {
		try {
			// With no where clause the delete removes every row; the table itself stays.
			DeleteBuilder<S, T> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//删除数据根据T(可以理解为主键ID)
	public void deleteById(T id) {
		try {
			dao.deleteById(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//删除数据根据object一个字段eq
	public <M> void deleteByField(String key, M value) {
		try {
			DeleteBuilder<S, T> deleteBuilder = dao.deleteBuilder();
			// eq is attached to deleteBuilder's own where clause, which delete() then applies.
			Where<S, T> where = deleteBuilder.where().eq(key, value);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//删除数据根据object两个个字段eq
	public <M> void deleteByTwoFields(String key1, M value1, String key2, M value2) {
		try {
			DeleteBuilder<S, T> deleteBuilder = dao.deleteBuilder();
			// The conditions are joined with or, so a row is deleted if key1 equals value1 or key2
			// equals value2.
			Where<S, T> where = deleteBuilder.where().eq(key1, value1).or().eq(key2, value2);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//删除数据根据object三个字段eq
	public <M> void deleteByThreeFields(String key1, M value1, String key2, M value2, String key3, M value3) {
		try {
			DeleteBuilder<S, T> deleteBuilder = dao.deleteBuilder();
			// A single match among the three or-joined conditions is enough for a row to be
			// deleted.
			Where<S, T> where = deleteBuilder.where().eq(key1, value1).or().eq(key2, value2).or().eq(key3, value3);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//删除数据根据object两个个字段 ne or eq
	public <M> void deleteByFieldOrField(String key1, M value1, String key2, M value2) {
		try {
			DeleteBuilder<S, T> deleteBuilder = dao.deleteBuilder();
			// Deletes rows whose key1 differs from value1 or whose key2 equals value2; e.g. with
			// ("type", 1, "flag", 0), a row with type 1 and flag 0 is deleted, and one with type 1
			// and flag 2 is kept.
			Where<S, T> where = deleteBuilder.where().ne(key1, value1).or().eq(key2, value2);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//删除数据根据list一个字段in
	public void deleteIn(String key, Iterable<?> vals) {
		try {
			DeleteBuilder<S, T> deleteBuilder = dao.deleteBuilder();
			// Deletes the rows whose key column equals any element of vals.
			Where<S, T> where = deleteBuilder.where().in(key, vals);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//删除数据根据string一个字段in
	public <M> void deleteInValues(String key, M... vals) {
		try {
			DeleteBuilder<S, T> deleteBuilder = dao.deleteBuilder();
			// Same as deleteIn, but the values come in as varargs.
			Where<S, T> where = deleteBuilder.where().in(key, vals);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//查询根据两个个字段和，并且返回list
	public List<S> queryByTwoFields(String key1,S value1,String key2,S value2){
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			// Both conditions must hold because they are joined with and, unlike the or-joined
			// queries below.
			List<S> query = queryBuilder.where().eq(key1, value1).and().eq(key2, value2).query();
			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	//查询根据object中一个字段，并且返回list
	public <M> List<S> queryByField(String field, M value) {
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			// Returns null rather than an empty list on failure, so callers must check for null
			// before iterating.
			List<S> query = queryBuilder.where().eq(field, value).query();
			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	//查询根据object中两个字段or，并且返回list
	public <M> List<S> queryByFieldsOr(String key1,M value1,String key2,M value2) {
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			List<S> query = queryBuilder.where().eq(key1, value1).or().eq(key2, value2).query();
			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	//查询根据object中两个字段or，并且限制返回条数，并且返回list
	public <M> List<S> queryByFieldsOrLimit(String key1,M value1,String key2,M value2,long limit) {
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			// The limit is set before the where clause and caps the combined or result; e.g. limit
			// 10 returns at most 10 rows matching either field.
			queryBuilder.limit(limit);
			List<S> query = queryBuilder.where().eq(key1, value1).or().eq(key2, value2).query();
			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	//查询根据object中一个字段，并且限制返回条数，并且返回list
	public <M> List<S> queryByFieldLimit(String field, M value,long limit) {
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			queryBuilder.limit(limit);
			List<S> query = queryBuilder.where().eq(field, value).query();
			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	//查询根据类中的两个个字段 ne or eq
	public <M> List<S> queryByFieldOrField(String key1, M value1, String key2, M value2) {
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			// Matches rows whose key1 differs from value1 or whose key2 equals value2.
			List<S> query = queryBuilder.where().ne(key1, value1).or().eq(key2, value2).query();
			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	//查询根据类中的三个个字段 ne or eq or eq
	public <M> List<S> queryByThreeFieldsOr(String key1, M value1, String key2, M value2, String key3, M value3) {
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			// key1 uses ne while key2 and key3 use eq, and all three are joined with or.
			List<S> query = queryBuilder.where().ne(key1, value1).or().eq(key2, value2).or().eq(key3, value3).query();
			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	//查询根据类中的两个个字段 ne or eq
	public <M> List<S> queryByFieldOrLimit(String key1, M value1,String key2, M value2,long limit) {
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			// Same filter as queryByFieldOrField, capped at limit rows.
			queryBuilder.limit(limit);
			List<S> query = queryBuilder.where().ne(key1, value1).or().eq(key2, value2).query();
			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	//查询正序查询前limit条数据
	public <M> List<S> queryLimit(long limit) {
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			// No where or order is set, so up to limit rows come back in whatever order the
			// database returns them.
			queryBuilder.limit(limit);
			List<S> query = queryBuilder.query();
			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	//查询表中的所有的条数
	public Long countAll(){
		// Starts at 0 and is returned unchanged if countOf throws, so a failure reads as an empty
		// table.
		Long countOf = 0L;
		try {
			countOf = dao.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return countOf;
	}
	//查询表中所有数据
	public List<S> queryAll(){
		try {
			List<S> list = dao.queryForAll();
			return list;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	//统计表中符合条件的条数
	public <P> Long countByField(String field,P value){
		Long len = 0L;
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			// setCountOf turns the prepared statement into a count query, which is the form
			// countOf(PreparedQuery) expects.
			queryBuilder.setCountOf(true);
			PreparedQuery<S> preparedQuery = queryBuilder.where().eq(field, value).prepare();
			len = dao.countOf(preparedQuery);
			return len;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return len;
	}
	//查询表中符合条件的所有数据
	public <P> List<S> queryByValue(String field,P value){
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			// Uses the same eq filter as queryByField.
			List<S> query = queryBuilder.where().eq(field, value).query();
			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	//查询根据两个个字段 or
	public List<S> queryByFields(String key1, S value1, String key2, S value2) {
		try {
			QueryBuilder<S, T> queryBuilder = dao.queryBuilder();
			// The conditions are or-joined, unlike queryByTwoFields, which takes the same S-typed
			// arguments but joins them with and.
			List<S> query = queryBuilder.where().eq(key1, value1).or().eq(key2, value2).query();
			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	//查询根据object中一个字段，并且返回一个
	public S queryById(T id){
		try {
			// queryForId returns null when no row has that id, just as this method does on an
			// SQLException.
			return dao.queryForId(id);
		}catch (SQLException e){
			e.printStackTrace();
		}
		return null;
	}
}
