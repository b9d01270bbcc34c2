package gov.brivonia.commons.sql;

public class Connector implements SQLString {
	// this is a combination of a connector and a thing connected (ie. a connecTEEE)

	private String _connector = null;
	private SQLString _connectee = null;

	private Connector(String connector, SQLString connectee) {
		_connector = connector;
		_connectee = connectee;
	}

	static Connector createAndConnector(SQLString connectee) {
		return new Connector("AND", connectee);
	}

	static Connector createOrConnector(SQLString connectee) {
		return new Connector("OR", connectee);
	}
	
	@Override
	public StringBuffer addString(StringBuffer buffer) {
		return _connectee.addString(buffer.append(_connector).append(" "));
	}
	
	SQLString getConnectee() {
		return _connectee;
	}

	
}
