package gov.brivonia.commons.transform;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.log4j.Logger;

/**
 * Transformation of objects to or from Strings such as JSON
 */
public class Transformer
{

	private static final Logger log = Logger.getLogger( Transformer.class.getName() );

	/*
	 * This is a Helper. Prevent access.
	 */
	private Transformer()
	{
	}

	/**
	 * Utility method to convert object to JSON string
	 * 
	 * @param useJsonpCallback specify whether a callback function should wrap the json
	 * @param callbackName
	 *            the name of the callback function which should wrap the JSONP result
	 * 
	 * @param o
	 *            Object to transform to JSON (or JSONP if requested).
	 * 
	 * @return String representation of Object.
	 */
	public static String toJson( final boolean useJsonpCallback, final String callbackName, final Object o )
	{
		try
		{
			final Gson gson = new Gson();
			final String jsonResult = gson.toJson( o );
			if ( ! useJsonpCallback )
			{
				return jsonResult;
			}
			return getJsonpResult( callbackName, jsonResult );

		}
		catch ( Exception e )
		{
			log.error( "exception transforming to JSON: " + ExceptionUtils.getRootCauseMessage( e ) );
			return "";
		}
	}

	/**
	 * Utility method to convert object to JSON string
	 * 
	 * @param useJsonpCallback specify whether a callback function should wrap the json
	 * @param callbackName
	 *            the name of the callback function which should wrap the JSONP result
	 * 
	 * @param o
	 *            Object to transform to JSON (or JSONP if requested).
	 * @param dateFormat specify date format string for Gson, example: "yyyy-MM-dd HH:mm:ss"
	 * 
	 * @return String representation of Object.
	 */
	public static String toJsonWithDateFormat( final boolean useJsonpCallback, final String callbackName, final Object o, final String dateFormat )
	{
		try
		{
			final Gson gson = new GsonBuilder().setDateFormat( dateFormat ).create();
			final String jsonResult = gson.toJson( o );
			if ( ! useJsonpCallback )
			{
				return jsonResult;
			}
			return getJsonpResult( callbackName, jsonResult );

		}
		catch ( Exception e )
		{
			log.error( "exception transforming to JSON: " + ExceptionUtils.getRootCauseMessage( e ) );
			return "";
		}
	}	
	/**
	 * convenience toJson -- just removes boolean and null parameters
	 * 
	 * @param o object to transform to JSON with default and non-configured Gson object
	 * @return the JSON string, or "" on error
	 */
	public static String toJson( final Object o )
	{
		return toJson( false, null, o );
	}

	/**
	 * utility method to construct JSONP result
	 * 
	 * @param callbackName the name of the callback function
	 * @param jsonResult the result to return
	 * @return a String containing the callback function name with JSON object(s) enclosed in parentheses
	 */
	public static String getJsonpResult( final String callbackName, final String jsonResult )
	{
		return callbackName + "(" + jsonResult + ");";
	}
	
	/**
	 *  Utility method to parse from JSON
	 * 
	 * @param json string to parse
	 * @param c the class of the object to return
	 * @return an object instantiated from the JSON string param
	 */
	public static <T> T fromJson( final String json, 
								  final Class<T> c )
	{
		
		try
		{
			final Gson gson = new Gson();
			return gson.fromJson( json, c );
		}
		catch( Exception e )
		{
			log.error( "Error converting from JSON: " + e.getMessage() );
			return null;
		}
	}

	/**
	 * 
	 * Transform an object to its JSON representation with Gson relative to the ExclusionStrategy provided.
	 * 
	 * @param o the object of the fields or objects that are excluded
	 * @param strategy the ExclusionStrategy in which you indicate what should not be included in the JSON
	 * @return a String of the JSON
	 */
	public static String toJson( final Object o, final GsonExclusionStrategy strategy )
	{

		try
		{

			Gson gson = new GsonBuilder().setExclusionStrategies( new ExclusionStrategy[] { strategy } ).create();

			return gson.toJson( o );
		}
		catch ( Exception e )
		{
			log.error( e);
			e.printStackTrace();
			return "{}";
		}
	}
}
