/*
 * Tells Gson which fields to leave out of serialization, keyed by the declaring class's fully
 * qualified name and then by field name. Mappings are added one field at a time or as whole sets.
 * shouldSkipField skips only names listed for the field's declaring class, and no class is ever
 * skipped as a whole.
 */
package gov.brivonia.commons.transform;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Exclude fields from Gson serialization using a HashMap of exclusions.
 */
public class GsonExclusionStrategy implements ExclusionStrategy
{

	/**
	 * Maps a fully qualified class name to the names of its excluded fields.
	 */
	private Map<String, Set<String>> exclusionMappings = new HashMap<String, Set<String>>();

	public boolean shouldSkipField( FieldAttributes attrs )
	{

		String className = attrs.getDeclaringClass().getName();
		String fieldName = attrs.getName();

		if ( exclusionMappings.containsKey( className ) )
		{
			Set<String> fieldNames = exclusionMappings.get( className );
			// A class can map to a null set through addExclusionMappings; in that case nothing is
			// excluded.
			return ( fieldNames == null ) ? false : fieldNames.contains( fieldName );
		}

		return false;
	}

	public boolean shouldSkipClass( Class<?> type )
	{
		return false;
	}

	public void addExclusionMapping( final String fullyQualifiedClassName, final String fieldName )
	{
		Set<String> fieldNames = exclusionMappings.get( fullyQualifiedClassName );

		if ( fieldNames == null )
		{
			fieldNames = new HashSet<String>();
		}

		fieldNames.add( fieldName );

		exclusionMappings.put( fullyQualifiedClassName, fieldNames );
	}

	public void addExclusionMappings( Map<String, Set<String>> mappings )
	{
		// putAll replaces any existing set for a class instead of merging fields into it.
		this.exclusionMappings.putAll( mappings );
	}

	public Map<String, Set<String>> getExclusionMappings()
	{
		return exclusionMappings;
	}

}
