/*
 * Keeps favourite radio codes in the SQLite table radiofav and rebuilds full radio records from
 * them through Funcoes.carregarRadios. The constructor opens the database through BaseBanco and
 * creates the table when it is absent, so it runs before any other method. buscar reads codes and
 * RetornaLista turns each code into a record. inserir, alterar and excluir write rows with bound
 * arguments and ignore any failure.
 */
package br.com.seldetra.BancoDeDados;

import android.content.Context;
import android.database.Cursor;

import br.com.seldetra.playeromega.Funcoes;

import java.util.ArrayList;
import java.util.HashMap;

public class TbRadioFav {

    public static String sTabela = "radiofav";
    BaseBanco banco;
    Cursor cursor;
    private Context context;

    public TbRadioFav(Context pContext) {
        this.context = pContext;

        banco = new BaseBanco();
        banco.abrirBanco(pContext);

        // SQLite assigns id. codigo has no unique constraint, so inserting the same code twice
        // stores two rows.
        String strSqlCreate = "CREATE TABLE IF NOT EXISTS "  + sTabela
                            + " (id INTEGER PRIMARY KEY, codigo INTEGER, nome Text, cidade Text)";

        banco.executarSQL(strSqlCreate);
    }

    public ArrayList<HashMap<String, String>> buscar(String pParametro){

        String Where = "";
        String[] WhereArgs = null;

        // A null parameter throws here, outside the try. An empty one leaves the selection empty,
        // which query treats as no WHERE clause, so every row is returned.
        if(!pParametro.isEmpty()) {
            Where = "codigo = ?";
            WhereArgs = new String[]{pParametro};
        }

        try {

            cursor = banco.getBancoDados().query(sTabela,
                    new String[]{"codigo", "nome", "cidade"},
                    Where,
                    WhereArgs, null, null, "", null);

            // RetornaLista catches its own errors, so the cursor is always closed here.
            ArrayList<HashMap<String, String>> lista = RetornaLista(cursor);
            cursor.close();
            return lista;
        }
        catch(Exception ex){
            // Callers get null both for a failed query and for an empty table, because
            // RetornaLista returns null when there are no rows.
            return null;
        }
    }

    private ArrayList<HashMap<String, String>> RetornaLista(Cursor cursor) {

        try{

            int numRows;
            int columnIndexCodigo   = cursor.getColumnIndex("codigo");
            ArrayList<HashMap<String, String>> RecordsList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> map;

            numRows = cursor.getCount();

            if(numRows > 0) {
                Funcoes funcoes         = new Funcoes();
                cursor.moveToFirst();

                for(int idx=0 ; idx < cursor.getCount() ; idx++ ){
                    // Only the stored codigo is used and the saved nome and cidade are ignored.
                    // There is one blocking call per row, made on the thread that called buscar.
                    ArrayList<HashMap<String, String>> lista = funcoes.carregarRadios("http://painel.radiosonline.example/Get/Radio.aspx?origem=A&cod=" + cursor.getString(columnIndexCodigo), 0);

                    // A lookup that is null or empty skips its row: three favourites with one
                    // unresolved code give a list of two. Only the first map of each result is
                    // kept.
                    if(lista != null) {
                        if(!lista.isEmpty()) {
                            map = lista.get(0);
                            RecordsList.add(map);
                        }
                    }

                    cursor.moveToNext();
                }

            }
            else
                return null;

            return RecordsList;
        }
        catch(Exception ex) {
            return null;
        }
    }

    public void inserir(String codigo, String Nome, String Cidade){

        try{

            String sql = "INSERT INTO " + sTabela + " (codigo, nome, cidade)" +
                         " VALUES (?, ?, ?)";

            banco.getBancoDados().execSQL(sql, new Object[]{codigo, Nome, Cidade});


        }catch (Exception e) {

        }
    }

    public void alterar(String codigo, String Nome, String Cidade){

        try{

            String sql = "UPDATE " + sTabela + " SET nome = ?, cidade = ? WHERE codigo = ?";

            // Every row with this codigo is updated. No match changes nothing and raises no error.
            banco.getBancoDados().execSQL(sql, new Object[]{Nome, Cidade, codigo});


        }catch (Exception e) {
        }
    }

    public void excluir(String codigo){

        try{

            String sql = "DELETE FROM " + sTabela + " WHERE codigo = ?";

            banco.getBancoDados().execSQL(sql, new Object[]{codigo});

        }
        catch (Exception e){
        }
    }

}
