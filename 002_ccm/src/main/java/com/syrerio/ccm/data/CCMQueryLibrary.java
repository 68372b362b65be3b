/*
 * Reads query objects from the framework's name registry through a directory handle and turns them
 * into text for callers. It can list the names of queries whose field list includes the object
 * label field, render one query as SQL-like text, or return the de-duplicated labels a query
 * yields when executed. Each public method looks the query up by name and narrows the remote
 * reference through static fields that all three share, so the methods are synchronized on the
 * class to keep one call from overwriting another's state. Framework and remote-call failures are
 * printed and rethrown as plain Exceptions whose message is prefixed with their kind.
 */
package com.syrerio.ccm.data;

import com.syrerio.framework.SysAdminException.ExException;
import com.syrerio.framework.SysAdminTypes.ObjectLabel;
import com.syrerio.framework.SysAdminTypes.ObjectLabelListHelper;
import com.syrerio.framework.TMF_Query.Query;
import com.syrerio.framework.TMF_Query.QueryHelper;
import com.syrerio.framework.TMF_Query.sql_clause;
import com.syrerio.framework.TMF_TNR.IteratorHolder;
import com.syrerio.framework.TMF_TNR.ObjectInfo;
import com.syrerio.framework.TMF_TNR.ObjectInfoListHolder;
import com.syrerio.framework.TMF_TNR._ResourceStub;
import com.syrerio.framework.runtime.AnyImpl;
import com.syrerio.framework.tas.Dir;

import java.util.Vector;

import org.omg.CORBA.SystemException;

/**
 * This class provides utility methods to access Query objects
 * defined in the Tivoli Framework.
 */
public class CCMQueryLibrary
{

    public final static String bin_copyright = "\n\n"+
                 "Licensed Materials - Property of IBM \n" +
                 "5724-C06 \n"+
                 "(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n"+
                 "US Government Users Restricted Rights - Use, duplication or \n"+
		 "disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";

    
    /**
     * Shared working state: the last narrowed query, the vector being filled and the array last
     * returned. Each call builds a new vector and a new array, so an array handed to an earlier
     * caller is not altered by a later call.
     */
    private static Query    query = null;
    private static Vector   queryVector = null;
    private static String[] queryList = null;

    /**
     * Raw reference from the latest registry lookup, narrowed to a Query before use.
     */
    static org.omg.CORBA.Object gen_endpt = null;

    /**
     * Field name a query must expose in fields() to be listed by getQueryList.
     */
    private static String label = "TME_OBJECT_LABEL";

    /**
     * Constructs CCMQueryLibrary.
     */
    public CCMQueryLibrary()
    {
        super();
    }

    /**
     * Gets a list of the Query Object names 
     * in the name registry.
     *
     * Only queries that return the TME object label
     * field are listed.
     * 
     * @return 
     * a String[] with the names of the Query Objects.
     */
    public static synchronized String[] getQueryList() throws Exception {
        try
        {
            TmeUtils.safeGetOrb();
            // getDir prints and returns null when no directory can be obtained; the next call
            // through dir then throws, and that lands in the generic catch below.
            Dir dir = getDir();
            ObjectInfoListHolder resources = new ObjectInfoListHolder();
            ((_ResourceStub) dir).get_all("Query", 1000, resources, new IteratorHolder());
            // get_all fills the holder with one entry per registered Query instance; only each
            // entry's name is used, to look the instance up again in the loop.
            ObjectInfo[] classList = resources.value;
            queryVector = new Vector();

            for (int i = 0; i < classList.length; i++)
            {
                gen_endpt = dir.lookupInstance("Query", classList[i].name);
                query = QueryHelper.narrow(gen_endpt);
                // A query is listed when any of its fields equals label; fields() is called again
                // on every pass and comparison rather than once, and a query exposing the label
                // field twice is added once per match.
                for (int j = 0; j < query.fields().length; j++)
                {
                    if (query.fields()[j].equals(label))
                    {
                        queryVector.addElement(classList[i].name);
                    }
                }
            }
            // The array is sized to the matches, so with no matching queries the result is an
            // empty array, not null.
            queryList = new String[queryVector.size()];
            queryVector.copyInto(queryList);
        }
        catch (ExException ex)
        {
            System.out.println(ex);
            throw new Exception("Framework Exception: " + ex.getMessage());
        }
        catch (SystemException se)
        {
            System.out.println(se);
            throw new Exception("CORBA Exception: " + se.getMessage());
        }
        catch (Exception ex)
        {
            // Anything not caught above, such as the failure from a null directory, gets the
            // generic prefix; only the message is carried into the new Exception.
            throw new Exception("Exception: " + ex.getMessage());
        }

        return queryList;
    }

    /**
     * Gets the SQL query of the The Query Object selected (passed in).
     * 
     * @param query_name The Query Object selected.
     *
     * @return a String with the qualified SQL query.
     */
    public static synchronized String getQueryDetails(String query_name)
        throws Exception {
        // Builds the text in parts joined by the platform line separator: description plus a blank
        // line, SELECT list, FROM with the table name, the rendered structured WHERE clause, then
        // the free-form where clause as is. For fields a and b on table T with one clause the
        // lines read "DESCRIPTION:  d", blank, "SELECT a, b", "FROM T", "WHERE (a =  1)", then the
        // free-form text.
        StringBuffer qbuf = new StringBuffer(64);
        try
        {
            Dir dir = getDir();
            gen_endpt = dir.lookupInstance("Query", query_name);
            query = QueryHelper.narrow(gen_endpt);

            StringBuffer select_list = new StringBuffer();
            // Every field is followed by ", ", so fields x and y give "x, y, " before the last two
            // characters are cut; with no fields at all the cut throws and is reported through the
            // generic Exception branch.
            for (int i = 0; i < query.fields().length; i++)
            {
                select_list.append(query.fields()[i]);
                select_list.append(", ");
            }

            // drop the trailing ", "
            String final_select_list = select_list.toString().substring(0, (select_list.toString().length() - 2));

            // An empty string comes back when the query has no structured clauses, which leaves a
            // blank line in the output.
            String where_clause = getStructuredWhereClause(query.structured_where_clause());

            qbuf.append("DESCRIPTION:  ").append(query.description()).append(System.getProperty("line.separator")).append(System.getProperty("line.separator"));
            qbuf.append("SELECT ").append(final_select_list.toString()).append(System.getProperty("line.separator"));
            qbuf.append("FROM ").append(query.table_name()).append(System.getProperty("line.separator"));
            qbuf.append(where_clause.toString()).append(System.getProperty("line.separator"));
            qbuf.append(query.where_clause());
        }
        catch (ExException ex)
        {
            ex.printStackTrace();
            System.out.println(ex);
            throw new Exception("Framework Exception: " + ex.getMessage());
        }
        catch (SystemException se)
        {
            se.printStackTrace();
            System.out.println(se);
            throw new Exception("CORBA Exception: " + se.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            System.err.println(ex);
            throw new Exception("Exception: " + ex.getMessage());
        }
        return qbuf.toString();
    }

    /**
     * Renders the clauses as a left-to-right chain of "(property op value)" groups, each one after
     * the first preceded by AND or OR taken from its own logical_op, so the first clause's
     * logical_op is ignored. The value goes in unquoted after an extra space: a/op 0/1 followed by
     * b/op 4/2 with logical_op 1 gives "WHERE (a =  1) OR (b >  2)". No parentheses group AND
     * against OR.
     */
    private static String getStructuredWhereClause(sql_clause[] sw_clause)
    {
        StringBuffer where_clause = new StringBuffer();
        // WHERE is written only when there is at least one clause; an empty array yields an empty
        // string.
        if (sw_clause.length > 0) 
        {
            where_clause.append("WHERE ");
        }
        for (int i = 0; i < sw_clause.length; i++)
        {
            if (i > 0) 
            {
                switch (sw_clause[i].logical_op.value())
                {
                    case 0:
                        where_clause.append(" AND ");
                        break;
                    case 1:
                        where_clause.append(" OR ");
                        break;
                    // An unrecognised logical code appends nothing, so the two groups are run
                    // together with no connective.
                    default:
                }
            }
            where_clause.append("(");
            where_clause.append(sw_clause[i].property);
            switch (sw_clause[i].op.value())
            {
                case 0:
                    where_clause.append(" = ");
                    break;
                case 1:
                    where_clause.append(" <> ");
                    break;
                case 2:
                    where_clause.append(" < ");
                    break;
                case 3:
                    where_clause.append(" <= ");
                    break;
                case 4:
                    where_clause.append(" > ");
                    break;
                case 5:
                    where_clause.append(" >= ");
                    break;
                case 6:
                    where_clause.append(" LIKE ");
                    break;
                case 7:
                    where_clause.append(" IN ");
                    break;
                // An unrecognised operator code appends nothing, leaving the property and value
                // separated only by the value's leading space.
                default:
            }
            where_clause.append(" " + sw_clause[i].value);
            where_clause.append(")");
        }
    
        return where_clause.toString();
    }

    /**
     * Resolves the query details to a set of ObjectLabels 
     * in the TME TNR namespace.
     *
     * @param query_name String with the Query Obejct name
     *                   of interest.
     *
     * @return 
     * a String[] with the label names of the ObjectLabels.
     */
    public static synchronized String[] resolveQuery(String query_name) throws Exception
    {
        try
        {
            Dir dir = getDir();
            gen_endpt = dir.lookupInstance("Query", query_name);
            query = QueryHelper.narrow(gen_endpt);

            // Labels are kept in order of first appearance with repeats dropped, so labels x, y, x
            // resolve to x, y.
            queryVector = new Vector();
            // Failures while running the query or extracting its result are printed and passed on
            // to the caller as an exception.
            try
            {
                ObjectLabel[] class_name;
                AnyImpl aadl = new AnyImpl();
                // The AnyImpl created on the line above is replaced at once by the query's result,
                // and the cast needs the runtime's AnyImpl class; ObjectLabelListHelper then
                // extracts the label array from it.
                aadl = (AnyImpl)query.execute_query();
                class_name = ObjectLabelListHelper.extract(aadl);

                for (int i = 0; i < class_name.length; i++)
                {
                    if (!queryVector.contains(class_name[i].label)) 
                    {
                        queryVector.addElement(class_name[i].label);
                    }
                }
            }
            catch (Exception ex)
            {
                System.out.println("ex => " + ex);
                // Rethrowing the same object lets the outer catches classify it, so an ExException
                // raised here still gets the framework prefix.
                throw ex;
            }
        }
        catch (ExException ex)
        {
            ex.printStackTrace();
            System.out.println(ex);
            throw new Exception("Framework Exception: " + ex.getMessage());
        }
        catch (SystemException se)
        {
            se.printStackTrace();
            System.out.println(se);
            throw new Exception("CORBA Exception: " + se.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            System.err.println(ex);
            throw new Exception("Exception: " + ex.getMessage());
        }

        // Reached only when no exception was thrown; the array is new and sized to the distinct
        // labels.
        queryList = new String[queryVector.size()];
        queryVector.copyInto(queryList);

        return queryList;
    }

    /**
     * Returns the directory handle, or null after printing the error when it can't be obtained;
     * callers use the result without a null check, so that case shows up as a failure on their
     * first call through it.
     */
    private static Dir getDir()
    {
        Dir dir = null;
        try
        {
            dir = Dir.getDir();
        }
        catch (SystemException se)
        {
            System.err.println(se);
            se.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            System.err.println(ex);
        }
        return (dir);
    }
}
