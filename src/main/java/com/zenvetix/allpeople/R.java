package com.zenvetix.allpeople;

public final class R {
    public static final class attr {
        /**  Ad size.  Must be set to one of the valid ad sizes listed below (<code>BANNER</code>, for example). 
Ignored if <code>adSizes</code> is set.
         */
        public static final int adSize=0x7f010000;
        /** Colon separated possible ad sizes when multiple ad sizes are specified.
         */
        public static final int adSizes=0x7f010001;
        /** Ad unit ID. */
        public static final int adUnitId=0x7f010002;
        /** The bearing for the camera in degrees. 

<p>The bearing is the compass direction that the camera is pointing, 
measured in degrees clockwise from north. For instance, a bearing of 90 
degrees makes the top edge of the map point due east. The default value 
is 0 (due north). The value wraps at 360 degrees. 
         */
        public static final int cameraBearing=0x7f010004;
        /** The latitude of the target for the camera. 

<p>This is the location to center the map for the camera. The range of 
the value is -90 to 90. 
         */
        public static final int cameraTargetLat=0x7f010005;
        /** The longitude of the target for the camera. 

<p>This is the location to center the map for the camera. The value wraps at -180 and +180. 
         */
        public static final int cameraTargetLng=0x7f010006;
        /** The angle, in degrees, of the camera from the nadir (directly facing the Earth). 

<p>The default value is 0 degrees (facing the Earth) and the maximum value is 90 degrees.
Values greater than 90 degrees are silently capped to 90 degrees. 
As the limit is based on the camera's distance from the target, it is possible to reach the 
specified <code>cameraTilt</code> and not the specified <code>cameraZoom</code>, or vice versa.
         */
        public static final int cameraTilt=0x7f010007;
        /** The desired zoom level This is a floating point value between <code>minZoom</code> and 
<code>maxZoom</code> for the <code>GoogleMap</code>. A zoom of 1.0 means the screen width of the world is 256. 
Adding 1 to the zoom level doubles the screen width, so the zoom value maps to the screen 
width of the map according to the formula <code>screenWidth = 256*2^zoom</code>.
This allows us to calculate various transforms between geographical 
coordinates and screen coordinates. 
         */
        public static final int cameraZoom=0x7f010008;
        /** The type of map tiles to be displayed.
         */
        public static final int mapType=0x7f010003;
        /** If false, hide the compass. */
        public static final int uiCompass=0x7f010009;
        /** If false, prevent the use of rotation gestures. */
        public static final int uiRotateGestures=0x7f01000a;
        /** If false, prevent scrolling through gestures. */
        public static final int uiScrollGestures=0x7f01000b;
        /** If false, prevent the use of tilt gestures. */
        public static final int uiTiltGestures=0x7f01000c;
        /** If false, hide the zoom controls. */
        public static final int uiZoomControls=0x7f01000d;
        /** If false, prevent the use of zoom gestures. */
        public static final int uiZoomGestures=0x7f01000e;
        /** If false, destroys the map as soon as the view is invisible.

<p>The default is true. 
         */
        public static final int useViewLifecycle=0x7f01000f;
        /** If true, the map view is drawn on the top of any window. */
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class color {
        public static final int azul=0x7f04000a;
        public static final int azul_escuro=0x7f04000b;
        public static final int common_action_bar_splitter = 0x7f040009;
        public static final int common_signin_btn_dark_text_default = 0x7f040000;
        public static final int common_signin_btn_dark_text_disabled = 0x7f040002;
        public static final int common_signin_btn_dark_text_focused = 0x7f040003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f040001;
        public static final int common_signin_btn_default_background = 0x7f040008;
        public static final int common_signin_btn_light_text_default = 0x7f040004;
        public static final int common_signin_btn_light_text_disabled = 0x7f040006;
        public static final int common_signin_btn_light_text_focused = 0x7f040007;
        public static final int common_signin_btn_light_text_pressed = 0x7f040005;
        public static final int roxo=0x7f04000c;
        public static final int common_signin_btn_text_dark = 0x7f04000d;
        public static final int common_signin_btn_text_light = 0x7f04000e;
    }
    public static final class dimen {
        /** Default screen margins.
    */
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int accept=0x7f020000;
        public static final int action_settings=0x7f020001;
        public static final int add_person=0x7f020002;
        public static final int add_person2=0x7f020003;
        public static final int background=0x7f020004;
        public static final int background_list=0x7f020005;
        public static final int botao_clicado=0x7f020006;
        public static final int botao_normal=0x7f020007;
        public static final int botao_shadow=0x7f020008;
        public static final int botaocuston=0x7f020009;
        public static final int common_signin_btn_icon_dark = 0x7f02000a;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f02000b;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02000c;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02000d;
        public static final int common_signin_btn_icon_disabled_light = 0x7f02000e;
        public static final int common_signin_btn_icon_focus_dark = 0x7f02000f;
        public static final int common_signin_btn_icon_focus_light = 0x7f020010;
        public static final int common_signin_btn_icon_light = 0x7f020011;
        public static final int common_signin_btn_icon_normal_dark = 0x7f020012;
        public static final int common_signin_btn_icon_normal_light = 0x7f020013;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f020014;
        public static final int common_signin_btn_icon_pressed_light = 0x7f020015;
        public static final int common_signin_btn_text_dark = 0x7f020016;
        public static final int common_signin_btn_text_disabled_dark = 0x7f020017;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020018;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020019;
        public static final int common_signin_btn_text_disabled_light = 0x7f02001a;
        public static final int common_signin_btn_text_focus_dark = 0x7f02001b;
        public static final int common_signin_btn_text_focus_light = 0x7f02001c;
        public static final int common_signin_btn_text_light = 0x7f02001d;
        public static final int common_signin_btn_text_normal_dark = 0x7f02001e;
        public static final int common_signin_btn_text_normal_light = 0x7f02001f;
        public static final int common_signin_btn_text_pressed_dark = 0x7f020020;
        public static final int common_signin_btn_text_pressed_light = 0x7f020021;
        public static final int content_new=0x7f020022;
        public static final int edit=0x7f020023;
        public static final int fundoall=0x7f020024;
        public static final int ic_launcher=0x7f020025;
        public static final int ic_plusone_medium_off_client = 0x7f020026;
        public static final int ic_plusone_small_off_client = 0x7f020027;
        public static final int ic_plusone_standard_off_client = 0x7f020028;
        public static final int ic_plusone_tall_off_client = 0x7f020029;
        public static final int icone=0x7f02002a;
        public static final int location=0x7f02002b;
        public static final int new_event=0x7f02002c;
        public static final int pattern=0x7f02002d;
        public static final int phone=0x7f02002e;
        public static final int refresh=0x7f02002f;
        public static final int rounded_corner=0x7f020030;
        public static final int rounded_corner_press=0x7f020031;
        public static final int seta=0x7f020032;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f0a0005;
        public static final int btnAddNumero=0x7f0a000b;
        public static final int btnAlterarDados=0x7f0a002f;
        public static final int btnAtualizar=0x7f0a003c;
        public static final int btnBusca=0x7f0a0039;
        public static final int btnCadastrar=0x7f0a000c;
        public static final int btnCancelar=0x7f0a0041;
        public static final int btnConfiguracao=0x7f0a000d;
        public static final int btnConvite=0x7f0a0015;
        public static final int btnConviteEmail=0x7f0a0033;
        public static final int btnConviteSms=0x7f0a0032;
        public static final int btnEnviar=0x7f0a002b;
        public static final int btnEnviarAlt=0x7f0a0020;
        public static final int btnEnviarEmail=0x7f0a0044;
        public static final int btnInserir=0x7f0a0040;
        public static final int btnIntervalo=0x7f0a002d;
        public static final int btnLocalizar=0x7f0a000a;
        public static final int btnMinhaLocalizacao=0x7f0a0036;
        public static final int btnPermissao=0x7f0a000f;
        public static final int btnPesquisar=0x7f0a0013;
        public static final int btnRecuperarSenha=0x7f0a002e;
        public static final int btnSms=0x7f0a0027;
        public static final int btnSolicitacao=0x7f0a000e;
        public static final int btnVerificar=0x7f0a0024;
        public static final int btnVerificarAlt=0x7f0a001b;
        public static final int btnVoltar=0x7f0a002c;
        public static final int btnVoltarAlt=0x7f0a0021;
        public static final int btnVoltarConf=0x7f0a0030;
        public static final int btnVoltarEmail=0x7f0a0045;
        public static final int btnVoltarSms=0x7f0a0014;
        public static final int checkBoxAtivar=0x7f0a0009;
        public static final int editSenhaView=0x7f0a003f;
        public static final int editTextApelido=0x7f0a0022;
        public static final int editTextApelidoAlt=0x7f0a0019;
        public static final int editTextCelular=0x7f0a0025;
        public static final int editTextData=0x7f0a0038;
        public static final int editTextEmail=0x7f0a0029;
        public static final int editTextEmailAlt=0x7f0a001d;
        public static final int editTextEmailCad=0x7f0a0043;
        public static final int editTextPesquisar=0x7f0a0012;
        public static final int editTextSenha=0x7f0a0028;
        public static final int editTextSenhaAlt=0x7f0a001f;
        public static final int hybrid=0x7f0a0000;
        public static final int listViewNumeroPes=0x7f0a0016;
        public static final int listViewPermissoes=0x7f0a0042;
        public static final int listViewSolicitacoes=0x7f0a0046;
        public static final int logout=0x7f0a0047;
        public static final int mapaGeral=0x7f0a003d;
        public static final int mapaMyLocation=0x7f0a0010;
        public static final int none=0x7f0a0001;
        public static final int normal=0x7f0a0002;
        public static final int propaganda=0x7f0a0006;
        public static final int satellite=0x7f0a0003;
        public static final int scrollView1=0x7f0a0007;
        public static final int senha_view=0x7f0a003e;
        public static final int terrain=0x7f0a0004;
        public static final int textView1=0x7f0a0031;
        public static final int textView3=0x7f0a0018;
        public static final int textView4=0x7f0a001c;
        public static final int textView5=0x7f0a001e;
        public static final int textView6=0x7f0a002a;
        public static final int textViewDisponibilidade=0x7f0a0023;
        public static final int textViewDisponibilidadeAlt=0x7f0a001a;
        public static final int textViewImsi=0x7f0a0026;
        public static final int textViewNome=0x7f0a0034;
        public static final int textViewNumero=0x7f0a0035;
        public static final int textViewNumeroAlt=0x7f0a0011;
        public static final int textViewNumeroSelecionado=0x7f0a0037;
        public static final int textViewUsuario=0x7f0a0008;
        public static final int textViewUsuarioAlt=0x7f0a0017;
        public static final int toggleButtonAndando=0x7f0a003a;
        public static final int toggleButtonDirigindo=0x7f0a003b;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f060000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int add_numero=0x7f030001;
        public static final int altera_dados=0x7f030002;
        public static final int cadastrar=0x7f030003;
        public static final int configuracao=0x7f030004;
        public static final int convite=0x7f030005;
        public static final int layout_lista_numeros=0x7f030006;
        public static final int localizar=0x7f030007;
        public static final int mapa=0x7f030008;
        public static final int novo=0x7f030009;
        public static final int permissoes=0x7f03000a;
        public static final int recupera_senha=0x7f03000b;
        public static final int solicitacoes=0x7f03000c;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f05001b;
        public static final int aguarde=0x7f050026;
        public static final int alterar_dados=0x7f050074;
        public static final int andando_off=0x7f05005b;
        public static final int andando_on=0x7f050059;
        public static final int apelido=0x7f05001e;
        public static final int app_name=0x7f05001a;
        public static final int ativado=0x7f050046;
        public static final int ativar=0x7f05004a;
        public static final int atualizado=0x7f050055;
        public static final int atualizar=0x7f050054;
        public static final int auth_client_needs_enabling_title=0x7f050015;
        public static final int auth_client_needs_installation_title=0x7f050016;
        public static final int auth_client_needs_update_title=0x7f050017;
        public static final int auth_client_play_services_err_notification_msg=0x7f050018;
        public static final int auth_client_requested_by_msg=0x7f050019;
        public static final int auth_client_using_bad_version_title=0x7f050014;
        public static final int cadastrar=0x7f050043;
        public static final int cadastro=0x7f050031;
        public static final int campoCelular=0x7f05002b;
        public static final int campoEmail=0x7f05002d;
        public static final int campoNome=0x7f05002a;
        public static final int campoSenha=0x7f05002c;
        public static final int cancelar=0x7f05003c;
        public static final int carregando=0x7f050025;
        public static final int common_google_play_services_enable_button=0x7f050006;
        public static final int common_google_play_services_enable_text=0x7f050005;
        public static final int common_google_play_services_enable_title=0x7f050004;
        public static final int common_google_play_services_install_button=0x7f050003;
        public static final int common_google_play_services_install_text_phone=0x7f050001;
        public static final int common_google_play_services_install_text_tablet=0x7f050002;
        public static final int common_google_play_services_install_title=0x7f050000;
        public static final int common_google_play_services_invalid_account_text=0x7f05000c;
        public static final int common_google_play_services_invalid_account_title=0x7f05000b;
        public static final int common_google_play_services_network_error_text=0x7f05000a;
        public static final int common_google_play_services_network_error_title=0x7f050009;
        public static final int common_google_play_services_unknown_issue=0x7f05000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f050010;
        public static final int common_google_play_services_unsupported_text=0x7f05000f;
        public static final int common_google_play_services_unsupported_title=0x7f05000e;
        public static final int common_google_play_services_update_button=0x7f050011;
        public static final int common_google_play_services_update_text=0x7f050008;
        public static final int common_google_play_services_update_title=0x7f050007;
        public static final int common_signin_button_text=0x7f050012;
        public static final int common_signin_button_text_long=0x7f050013;
        public static final int conexao_erro=0x7f050044;
        public static final int convidar=0x7f05003d;
        public static final int convite=0x7f05007d;
        public static final int convite2=0x7f05007e;
        public static final int convite_info=0x7f05007f;
        public static final int data=0x7f050051;
        public static final int data_toque=0x7f050041;
        public static final int desativado=0x7f050047;
        public static final int dirigindo_off=0x7f05005c;
        public static final int dirigindo_on=0x7f05005a;
        public static final int disponivel=0x7f050028;
        public static final int email=0x7f050032;
        public static final int email_cadastrado=0x7f050075;
        public static final int email_existente=0x7f05006e;
        public static final int email_invalido=0x7f050077;
        public static final int email_nao=0x7f050078;
        public static final int enviar=0x7f050022;
        public static final int erro=0x7f05002e;
        public static final int erro_ativar=0x7f050048;
        public static final int erro_atualizar=0x7f050056;
        public static final int erro_dados=0x7f05007a;
        public static final int erro_desativar=0x7f050049;
        public static final int erro_email=0x7f050079;
        public static final int erro_servidor=0x7f050070;
        public static final int existeNumero=0x7f050030;
        public static final int imsi=0x7f050038;
        public static final int indisponivel=0x7f050029;
        public static final int info=0x7f05002f;
        public static final int infoEmail=0x7f050034;
        public static final int info_grupo=0x7f05003e;
        public static final int info_localizacao=0x7f050062;
        public static final int info_numero=0x7f050039;
        public static final int info_permissoes=0x7f050061;
        public static final int info_pes=0x7f050036;
        public static final int info_senha=0x7f050024;
        public static final int info_solicitacoes=0x7f050060;
        public static final int info_usuario=0x7f050071;
        public static final int link=0x7f050084;
        public static final int lista=0x7f05001d;
        public static final int localizar=0x7f05001c;
        public static final int logout=0x7f050082;
        public static final int minha_localizacao=0x7f050076;
        public static final int nao=0x7f050053;
        public static final int nao_encontrado=0x7f05004b;
        public static final int need_conexao=0x7f05006f;
        public static final int negar=0x7f050064;
        public static final int nenhuma_permissao=0x7f050067;
        public static final int nenhuma_solicitacao=0x7f050066;
        public static final int nova_data=0x7f05004c;
        public static final int numero=0x7f050020;
        public static final int numero2=0x7f050080;
        public static final int numeroNaoEncontrado=0x7f050035;
        public static final int numero_ap=0x7f05007c;
        public static final int numero_ja_inserido=0x7f050068;
        public static final int numero_obtido=0x7f05003b;
        public static final int numero_selecionado=0x7f050042;
        public static final int permissoes=0x7f05005f;
        public static final int permitir=0x7f050063;
        public static final int pesquisar=0x7f050033;
        public static final int posicao_end=0x7f05004f;
        public static final int posicao_init=0x7f05004d;
        public static final int posicao_inter=0x7f05004e;
        public static final int recuperar_senha=0x7f050073;
        public static final int refresh=0x7f050069;
        public static final int remover_permissao=0x7f050065;
        public static final int rota=0x7f050057;
        public static final int seguranca=0x7f05006a;
        public static final int seguranca_senha=0x7f05006b;
        public static final int seguranca_vazia=0x7f05006c;
        public static final int sem_conexao=0x7f05006d;
        public static final int sem_usuario=0x7f050072;
        public static final int senha=0x7f050021;
        public static final int senha_enviada=0x7f05007b;
        public static final int sim=0x7f050052;
        public static final int sms=0x7f050081;
        public static final int sms_enviar=0x7f05003a;
        public static final int solicitacoes=0x7f05005e;
        public static final int tempo_envio=0x7f050045;
        public static final int texto=0x7f05005d;
        public static final int texto_convite=0x7f050083;
        public static final int tipo_rota=0x7f050058;
        public static final int usuario=0x7f05003f;
        public static final int velocidade=0x7f050050;
        public static final int ver_localizacao=0x7f050040;
        public static final int verifi_sms=0x7f050037;
        public static final int verificando=0x7f050027;
        public static final int verificar=0x7f05001f;
        public static final int voltar=0x7f050023;
    }
    public static final class style {
        /**

            Base application theme.

        */
        public static final int AppBaseTheme=0x7f080000;
        /** Application theme.
        */
        public static final int AppTheme=0x7f080001;
        public static final int MeuStilo=0x7f080002;
    }
    public static final class styleable {
        /** Attributes used to style an AdView.



Includes the following attributes:

<table>
  <colgroup align="left" />
  <colgroup align="left" />
  <tr><th>Attribute</th><th>Description</th></tr>
  <tr><td><code>{@link #AdsAttrs_adSize com.zenvetix.allpeople:adSize}</code></td><td> Ad size.</td></tr>
  <tr><td><code>{@link #AdsAttrs_adSizes com.zenvetix.allpeople:adSizes}</code></td><td> Colon separated list of multiple ad sizes.</td></tr>
  <tr><td><code>{@link #AdsAttrs_adUnitId com.zenvetix.allpeople:adUnitId}</code></td><td> Ad unit ID.</td></tr>
  </table>

         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>Attributes used to style the Google Maps fragment or view.



Includes the following attributes:

<table>
  <colgroup align="left" />
  <colgroup align="left" />
  <tr><th>Attribute</th><th>Description</th></tr>
  <tr><td><code>{@link #MapAttrs_cameraBearing com.zenvetix.allpeople:cameraBearing}</code></td><td> The bearing for the camera in degrees.</td></tr>
  <tr><td><code>{@link #MapAttrs_cameraTargetLat com.zenvetix.allpeople:cameraTargetLat}</code></td><td> The latitude of the target for the camera.</td></tr>
  <tr><td><code>{@link #MapAttrs_cameraTargetLng com.zenvetix.allpeople:cameraTargetLng}</code></td><td> The longitude of the target for the camera.</td></tr>
  <tr><td><code>{@link #MapAttrs_cameraTilt com.zenvetix.allpeople:cameraTilt}</code></td><td> The angle, in degrees, of the camera from the nadir (directly facing the Earth).</td></tr>
  <tr><td><code>{@link #MapAttrs_cameraZoom com.zenvetix.allpeople:cameraZoom}</code></td><td> The desired zoom level </td></tr>
  <tr><td><code>{@link #MapAttrs_mapType com.zenvetix.allpeople:mapType}</code></td><td> The type of map tiles to be displayed.</td></tr>
  <tr><td><code>{@link #MapAttrs_uiCompass com.zenvetix.allpeople:uiCompass}</code></td><td> If false, hide the compass.</td></tr>
  <tr><td><code>{@link #MapAttrs_uiRotateGestures com.zenvetix.allpeople:uiRotateGestures}</code></td><td> If false, prevent the use of rotation gestures.</td></tr>
  <tr><td><code>{@link #MapAttrs_uiScrollGestures com.zenvetix.allpeople:uiScrollGestures}</code></td><td> If false, prevent scrolling through gestures.</td></tr>
  <tr><td><code>{@link #MapAttrs_uiTiltGestures com.zenvetix.allpeople:uiTiltGestures}</code></td><td> If false, prevent the use of tilt gestures.</td></tr>
  <tr><td><code>{@link #MapAttrs_uiZoomControls com.zenvetix.allpeople:uiZoomControls}</code></td><td> If false, hide the zoom controls.</td></tr>
  <tr><td><code>{@link #MapAttrs_uiZoomGestures com.zenvetix.allpeople:uiZoomGestures}</code></td><td> If false, prevent the use of zoom gestures.</td></tr>
  <tr><td><code>{@link #MapAttrs_useViewLifecycle com.zenvetix.allpeople:useViewLifecycle}</code></td><td> If false, destroys the map as soon as the view is invisible.</td></tr>
  <tr><td><code>{@link #MapAttrs_zOrderOnTop com.zenvetix.allpeople:zOrderOnTop}</code></td><td> If true, the map view is drawn on the top of any window.</td></tr>
  </table>
  @see #MapAttrs_cameraBearing
  @see #MapAttrs_cameraTargetLat
  @see #MapAttrs_cameraTargetLng
  @see #MapAttrs_cameraTilt
  @see #MapAttrs_cameraZoom
  @see #MapAttrs_mapType
  @see #MapAttrs_uiCompass
  @see #MapAttrs_uiRotateGestures
  @see #MapAttrs_uiScrollGestures
  @see #MapAttrs_uiTiltGestures
  @see #MapAttrs_uiZoomControls
  @see #MapAttrs_uiZoomGestures
  @see #MapAttrs_useViewLifecycle
  @see #MapAttrs_zOrderOnTop
   */
        public static final int[] MapAttrs = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
        /**  Ad size.  Must be set to one of the valid ad sizes listed below (<code>BANNER</code>, for example). 
Ignored if <code>adSizes</code> is set.
          <p>This may be either "BANNER", "FULL_BANNER", "LARGE_BANNER", "LEADERBOARD",
                             "MEDIUM_RECTANGLE", "SMART_BANNER", "WIDE_SKYSCRAPER", or "fluid".

             @attr name com.zenvetix.allpeople:adSize
         */
        public static final int AdsAttrs_adSize = 0;
        /** Colon separated possible ad sizes when multiple ad sizes are specified.

@attr name com.zenvetix.allpeople:adSizes
         */
        public static final int AdsAttrs_adSizes = 1;
        /**  Ad unit ID. 

             @attr name com.zenvetix.allpeople:adUnitId
         */
        public static final int AdsAttrs_adUnitId = 2;
        /**  The bearing for the camera in degrees. 

<p>The bearing is the compass direction that the camera is pointing, 
measured in degrees clockwise from north. For instance, a bearing of 90 
degrees makes the top edge of the map point due east. The default value 
is 0 (due north). The value wraps at 360 degrees. 
@attr name com.zenvetix.allpeople:cameraBearing
         */
        public static final int MapAttrs_cameraBearing = 1;
        /**  The latitude of the target for the camera. 

<p>This is the location to center the map for the camera. The range of 
the value is -90 to 90. 
@attr name com.zenvetix.allpeople:cameraTargetLat
         */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**  The longitude of the target for the camera. 

<p>This is the location to center the map for the camera. The value wraps at -180 and +180. 
@attr name com.zenvetix.allpeople:cameraTargetLng
         */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**  The angle, in degrees, of the camera from the nadir (directly facing the Earth). 

<p>The default value is 0 degrees (facing the Earth) and the maximum value is 90 degrees.
Values greater than 90 degrees are silently capped to 90 degrees. 
As the limit is based on the camera's distance from the target, it is possible to reach the 
specified <code>cameraTilt</code> and not the specified <code>cameraZoom</code>, or vice versa.
@attr name com.zenvetix.allpeople:cameraTilt
         */
        public static final int MapAttrs_cameraTilt = 4;
        /**  The desired zoom level This is a floating point value between <code>minZoom</code> and 
<code>maxZoom</code> for the <code>GoogleMap</code>. A zoom of 1.0 means the screen width of the world is 256. 
Adding 1 to the zoom level doubles the screen width, so the zoom value maps to the screen 
width of the map according to the formula <code>screenWidth = 256*2^zoom</code>.
This allows us to calculate various transforms between geographical 
coordinates and screen coordinates. 
@attr name com.zenvetix.allpeople:cameraZoom
         */
        public static final int MapAttrs_cameraZoom = 5;
        /**  If false, hide the compass. 

             @attr name com.zenvetix.allpeople:uiCompass
         */
        public static final int MapAttrs_uiCompass = 6;
        /**  If false, prevent the use of rotation gestures. 

             @attr name com.zenvetix.allpeople:uiRotateGestures
         */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**  If false, prevent scrolling through gestures. 

             @attr name com.zenvetix.allpeople:uiScrollGestures
         */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**  If false, prevent the use of tilt gestures. 

             @attr name com.zenvetix.allpeople:uiTiltGestures
         */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**  If false, hide the zoom controls. 

             @attr name com.zenvetix.allpeople:uiZoomControls
         */
        public static final int MapAttrs_uiZoomControls = 10;
        /**  If false, prevent the use of zoom gestures. 

             @attr name com.zenvetix.allpeople:uiZoomGestures
         */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**  If false, destroys the map as soon as the view is invisible.

<p>The default is true. 
             @attr name com.zenvetix.allpeople:useViewLifecycle
         */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**  If true, the map view is drawn on the top of any window. 

             @attr name com.zenvetix.allpeople:zOrderOnTop
         */
        public static final int MapAttrs_zOrderOnTop = 13;
        /**  The type of map tiles to be displayed. 

             @attr name com.zenvetix.allpeople:mapType
         */
        public static final int MapAttrs_mapType = 0;
    }
}
